package us.zoom.proguard

import com.belrozo.videobox.conference.ui.ZmConfActivity

/** Holds the meeting screen while it exists, for the meeting's managers that show dialogs on it. */
object ConfActivityHolder {

    private var activity: ZmConfActivity? = null

    /** The meeting screen, or null when none is created or it is finishing. */
    @JvmStatic
    fun currentActivity(): ZmConfActivity? = activity?.takeUnless { it.isFinishing }

    fun attach(confActivity: ZmConfActivity) {
        activity = confActivity
    }

    /** Only the held screen clears itself, so a screen recreated before the old one's onDestroy stays. */
    fun detach(confActivity: ZmConfActivity) {
        if (activity === confActivity) {
            activity = null
        }
    }
}
