package us.zoom.proguard

import android.content.res.Configuration

/** Hears my screen share's course: prepared, starting, started, stopped, and what changes on the device while it runs. */
interface ScreenShareStatusListener {
    fun onPrepare()

    fun onStart()

    fun onStarted()

    fun onStop()

    fun onOrientationChanged()

    fun onScreenRotated()

    fun onScreenOff()

    /** The capture is halved (a dense, large screen) or not. */
    fun onHdpiChanged(isHdpi: Boolean)

    /** A custom screen handler (its class name, from the app's configuration) takes the share. */
    fun onCustomShareStart(handlerClass: String)

    fun onLocalChanged(config: Configuration)
}
