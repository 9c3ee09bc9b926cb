package us.zoom.proguard

import android.app.Activity
import android.view.WindowManager
import java.util.WeakHashMap

/** The state an activity needs while it shows apps: app pages' inputs stay above the keyboard. */
object ZappActivityUtils {
    private val prepared = WeakHashMap<Activity, Boolean>()

    @JvmStatic
    fun applyActivityState(activity: Activity?) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic
    fun isActivityPrepared(activity: Activity): Boolean = prepared[activity] == true

    /** The activity no longer shows apps. */
    @JvmStatic
    fun clear(activity: Activity?) {
        activity?.let { prepared.remove(it) }
    }

    @JvmStatic
    fun prepareActivity(activity: Activity) {
        applyActivityState(activity)
        prepared[activity] = true
    }
}
