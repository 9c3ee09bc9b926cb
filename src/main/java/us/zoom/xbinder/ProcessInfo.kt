package us.zoom.xbinder

import android.app.Application

/** The name of the process this code runs in. */
object ProcessInfo {
    fun processName(): String = Application.getProcessName()
}
