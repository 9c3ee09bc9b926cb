package us.zoom.proguard

import android.content.Context
import android.provider.Settings

/** The system checks of the picture-in-picture window. */
class PipUtils(private val context: Context) {
    /** Whether the app may draw over other apps (the floating window needs it). */
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(context)
}
