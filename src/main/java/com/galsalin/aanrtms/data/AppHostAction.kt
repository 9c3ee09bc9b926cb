/*
 * Six host actions on an app, from disable through try again.
 */
package com.galsalin.aanrtms.data

enum class AppHostAction {
    DISABLE,
    ENABLE,
    REMOVE,
    STOP,
    REMOVE_PARTICIPANTS,
    TRY_AGAIN
}
