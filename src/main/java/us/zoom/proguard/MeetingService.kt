package us.zoom.proguard

/** The meeting's running data, as the conference engine reports it. */
class MeetingService {
    /** How long the meeting has run, in seconds. */
    fun getConfDuration(confInstInfo: ConfInstInfo): Long = nativeGetConfDuration(confInstInfo.confInstType)

    private external fun nativeGetConfDuration(confInstType: Int): Long
}
