package us.zoom.proguard

/** What the app answers when the meeting sink asks (injected into ZmMeetingUISink). */
interface MeetingUIImpl {
    fun GetASRLibraryPath(): String

    fun IsASRModelFileValid(path: String): Boolean

    fun IsMobileSupportLocalASR(): Boolean

    fun NeedAddtionalUserConfirmWhenJoinMeeting(): Boolean
}
