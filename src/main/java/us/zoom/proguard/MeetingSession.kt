package us.zoom.proguard

/** The handle that each AI interpreter call is made with: the meeting now joined and the preferred index. */
class MeetingSession private constructor(val confInstInfo: ConfInstInfo, val defaultIndex: Int) {
    companion object {
        fun create(confContext: ConfContext, defaultIndex: Int): MeetingSession = MeetingSession(confContext.confInstInfo, defaultIndex)
    }
}
