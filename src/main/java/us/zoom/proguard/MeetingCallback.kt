package us.zoom.proguard

/** What the clinical notes page hears from its meeting. */
interface MeetingCallback {
    fun onHandleValue(value: String)
    fun onEndMeeting(value: String)
    fun onDetachLayout()
}
