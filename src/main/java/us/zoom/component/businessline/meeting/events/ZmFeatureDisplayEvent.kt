package us.zoom.component.businessline.meeting.events

/** Posted on the meeting's EventBus2 to show or hide one of the meeting's feature pages. */
sealed class ZmFeatureDisplayEvent {

    enum class Action { SHOW, HIDE }

    abstract val action: Action

    /** The participants list. */
    data class ParticipantList(override val action: Action) : ZmFeatureDisplayEvent()
}
