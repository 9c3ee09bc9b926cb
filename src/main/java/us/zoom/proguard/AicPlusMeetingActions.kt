package us.zoom.proguard

import androidx.fragment.app.DialogFragment

/** The answers of the AI companion's meeting dialogs: stay, leave, or ask the host. */
object AicPlusMeetingActions {

    /** I stay in the meeting: the dialog closes. */
    @JvmStatic
    fun stayInMeeting(dialog: DialogFragment, tag: String) {
        Logger2.info(tag, "stayInMeeting")
        dialog.dismissAllowingStateLoss()
    }

    /** I leave the meeting from its screen. */
    @JvmStatic
    fun leaveMeeting(dialog: DialogFragment, tag: String) {
        Logger2.info(tag, "leaveMeeting")
        val host = dialog.activity as? ConfActivityHost
        dialog.dismissAllowingStateLoss()
        host?.let { MeetingLeaveHelper.leaveMeeting(it) }
    }

    @JvmStatic
    fun askHostToTurnOn() {
        AicPlusConfHelper.askHostToTurnOn()
    }
}
