package us.zoom.component.businessline.meeting.events

/** Posted on the meeting's EventBus2 to show or close one of the meeting's popups. */
sealed class ZmMeetingPopupEvent {

    enum class Action { SHOW, DISMISS }

    abstract val action: Action

    /** The waiting-room page. */
    data class WaitingRoom(override val action: Action) : ZmMeetingPopupEvent()

    /** The speaking-language picker. */
    data class SpeakingLanguagePopup(override val action: Action) : ZmMeetingPopupEvent()
}
