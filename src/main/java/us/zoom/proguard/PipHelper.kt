package us.zoom.proguard

import android.app.PictureInPictureParams
import androidx.fragment.app.FragmentActivity

/** Puts the meeting screen into picture-in-picture. */
object PipHelper {
    @JvmStatic
    fun enterPip(activity: FragmentActivity): Boolean =
        try {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } catch (e: IllegalStateException) {
            // The activity doesn't support picture-in-picture.
            false
        }
}
