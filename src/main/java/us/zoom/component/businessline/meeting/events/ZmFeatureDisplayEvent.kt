package us.zoom.component.businessline.meeting.events

/** Posted on the meeting's EventBus2 to show or hide one of the meeting's feature pages. */
sealed class ZmFeatureDisplayEvent {

    enum class Action { SHOW, HIDE, TOGGLE }

    abstract val action: Action

    /** The participants list. */
    data class ParticipantList(override val action: Action) : ZmFeatureDisplayEvent()

    /** The meeting chat. */
    data class Chat(override val action: Action) : ZmFeatureDisplayEvent()

    /** The participants list, opened from the toolbar. */
    data class Participants(override val action: Action) : ZmFeatureDisplayEvent()

    /** The host tools (security) page. */
    data class HostTools(override val action: Action) : ZmFeatureDisplayEvent()

    /** The meeting's settings page. */
    data class MeetingSettings(override val action: Action) : ZmFeatureDisplayEvent()

    /** The captions settings page. */
    data class CaptionSettings(override val action: Action) : ZmFeatureDisplayEvent()

    /** The polling panel (the current poll or quiz). */
    data class Polling(override val action: Action) : ZmFeatureDisplayEvent()
}
