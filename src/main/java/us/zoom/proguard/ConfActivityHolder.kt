package us.zoom.proguard

import com.belrozo.videobox.conference.ui.ZmConfActivity
import us.zoom.zphone.zpbx.ptt.CmmPttManager

/** Holds the meeting screen while it exists, for the meeting's managers that show dialogs on it. */
object ConfActivityHolder {

    private var activity: ZmConfActivity? = null

    /** The meeting screen, or null when none is created or it is finishing. */
    @JvmStatic
    fun currentActivity(): ZmConfActivity? = activity?.takeUnless { it.isFinishing }

    /** A first meeting screen starts the meeting part: push-to-talk stops its channel for it. */
    fun attach(confActivity: ZmConfActivity) {
        val started = activity == null
        activity = confActivity
        if (started) {
            CmmPttManager.getZpPttManager()?.onConfProcessStarted()
        }
    }

    /**
     * Only the held screen clears itself, so a screen recreated before the old one's onDestroy stays.
     * Its end lets push-to-talk start its channel again.
     */
    fun detach(confActivity: ZmConfActivity) {
        if (activity === confActivity) {
            activity = null
            CmmPttManager.getZpPttManager()?.onConfProcessStopped()
        }
    }
}
