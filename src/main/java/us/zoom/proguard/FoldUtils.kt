package us.zoom.proguard

import android.app.Activity

/** The device's fold posture. */
object FoldUtils {
    /** Whether a foldable is half open (table-top or book); this build follows no fold posture, so never. */
    @JvmStatic
    fun isInHalfOpenMode(activity: Activity): Boolean = false
}
