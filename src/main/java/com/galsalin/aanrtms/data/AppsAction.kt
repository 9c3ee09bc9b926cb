/*
 * Four app control actions: start, pause, stop and resume.
 */
package com.galsalin.aanrtms.data

enum class AppsAction {
    START,
    PAUSE,
    STOP,
    RESUME
}
