/*
 * Reads an activity's current orientation from its resources' configuration; JvmStatic lets Java
 * call it directly.
 */
package us.zoom.proguard

import android.app.Activity

object ZmActivityUtils {
    /** The activity's orientation (Configuration.ORIENTATION_PORTRAIT 1, ORIENTATION_LANDSCAPE 2). */
    @JvmStatic
    fun getDisplayOrientation(activity: Activity): Int = activity.resources.configuration.orientation
}
