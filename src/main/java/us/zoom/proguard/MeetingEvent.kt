package us.zoom.proguard

/** Events of the meeting that its components post on the [EventBus2]. */
sealed class MeetingEvent {
    /** The display's rotation (a Surface.ROTATION_* value) changed. */
    data class DisplayRotationChanged(val rotation: Int) : MeetingEvent()
}
