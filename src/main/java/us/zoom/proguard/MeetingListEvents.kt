package us.zoom.proguard

/** Changes of the meeting list that the service reports. */
class MeetingListEvents {
    /** One meeting changed: its number and the engine's event type. */
    data class MeetingUpdate(val meetNumber: Long, val eventType: Int)
}
