package us.zoom.proguard

/** The type of the meeting the user is in, known once the engine has the meeting's context ([isReady]). */
class MeetingTypeInfo(private val ready: Boolean) {
    fun isReady(): Boolean = ready

    /** A meeting started at once (not a scheduled one), as the engine reports it. */
    fun isInstantMeeting(): Boolean = ready && nativeIsInstantMeeting()

    private external fun nativeIsInstantMeeting(): Boolean
}

/** What the meeting chat's title shows: the meeting's topic, when the account's setting says so. */
class ChatTitleSettings {
    fun showMeetingTopic(): Boolean = nativeShowMeetingTopic()

    private external fun nativeShowMeetingTopic(): Boolean
}
