package us.zoom.proguard

/** Events of the meeting that its components post on the [EventBus2]. */
sealed class MeetingEvent {
    /** The display's rotation (a Surface.ROTATION_* value) changed. */
    data class DisplayRotationChanged(val rotation: Int) : MeetingEvent()

    /** The meeting's audio output (speaker, earpiece, headset, bluetooth) changed. */
    object AudioSourceChanged : MeetingEvent()

    /** The room options the meeting offers changed. */
    object RoomOptionChanged : MeetingEvent()

    /** A room system was paired with the meeting, or unpaired. */
    object RoomPairStateChanged : MeetingEvent()

    /** A menu of the top bar opened (show) or closed. */
    data class TopbarMenuVisibilityChanged(val show: Boolean) : MeetingEvent()

    /** My audio changed (joined, left, muted, unmuted, held). */
    object AudioStateChanged : MeetingEvent()

    /** The captions were turned on or off. */
    object CcStateChanged : MeetingEvent()

    /** The floating reactions were shown or hidden. */
    object FloatReactionChanged : MeetingEvent()

    /** The companion device's transfer options changed. */
    object TransferRoomChanged : MeetingEvent()

    /** The Q&A changed. */
    object QaChanged : MeetingEvent()

    /** A poll changed. */
    object PollingChanged : MeetingEvent()

    /** The blocking loading spinner shows (or hides). */
    data class LoadingChanged(val show: Boolean) : MeetingEvent()

    /** The user asked to share (or to stop sharing). */
    class ShareRequested : MeetingEvent()

    /** The meeting's video users changed (the video strip lays them out again). */
    object VideoListChanged : MeetingEvent()

    /** A component puts (or replaces) its item on the status bar. */
    data class StatusItemPosted(val item: StatusItem) : MeetingEvent()

    /** A component takes its item off the status bar. */
    data class StatusItemRemoved(val key: String) : MeetingEvent()

    /** The pair-room icon shows (or hides) by the nearby detection setting. */
    data class PairRoomIconStateChanged(val show: Boolean) : MeetingEvent()

    /** A tap on the meeting's global area (the shown share), at the point (x, y). */
    data class GlobalAreaClick(val x: Float, val y: Float) : MeetingEvent()

    /** The host's approval setting for apps that access the meeting (RTMS) changed. */
    class ApprovalSettingChanged : MeetingEvent()

    /** The "show pair room icon" setting changed. */
    class ShowPairRoomIconToggled : MeetingEvent()
}
