package us.zoom.proguard

/** The meeting's smart summary (the AI's summary of the meeting), as the engine runs it. */
object SmartSummaryManager {
    fun isSummaryOn(): Boolean = nativeIsSummaryOn()

    fun setSummaryOn(on: Boolean): Boolean = nativeSetSummaryOn(on)

    @JvmStatic
    private external fun nativeIsSummaryOn(): Boolean

    @JvmStatic
    private external fun nativeSetSummaryOn(on: Boolean): Boolean
}

object SmartSummaryHelper {
    /** Starts or stops the smart summary (a host's choice). */
    @JvmStatic
    fun setSummaryOn(on: Boolean) {
        SmartSummaryManager.setSummaryOn(on)
    }
}

/** A user event of the engine (joined, left, role changed ...): the conference instance and the user. */
class UserEventParam(val confInstType: Int, val userId: Long)

object ConfExitHelper {
    /** Leaves the meeting from its screen. */
    @JvmStatic
    fun exitConf(confActivity: IConfActivity) = MeetingLeaveHelper.leaveMeeting(confActivity)
}
