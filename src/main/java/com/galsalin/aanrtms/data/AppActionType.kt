/*
 * Three app run states: active, paused and stopped.
 */
package com.galsalin.aanrtms.data

enum class AppActionType {
    ACTIVE,
    PAUSED,
    STOPPED
}
