package us.zoom.proguard

/** Leaves the meeting where no meeting screen asks for it: through the meeting screen that is up, if any. */
object BoSettingsHelper {

    val instance: BoSettingsHelper
        get() = this

    @JvmStatic
    fun requestLeave() {
        ConfActivityHolder.currentActivity()?.let { MeetingLeaveHelper.leaveMeeting(it) }
    }

    fun leaveMeeting() = requestLeave()
}
