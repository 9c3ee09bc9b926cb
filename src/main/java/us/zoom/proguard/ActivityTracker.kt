package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** The activity in front, for managers that show dialogs on it. */
object ActivityTracker {

    /** The resumed (or last created) activity when it hosts fragments, else null. */
    @JvmStatic
    fun getCurrentActivity(): FragmentActivity? = TopActivityTracker.getInstance().topActivity as? FragmentActivity
}
