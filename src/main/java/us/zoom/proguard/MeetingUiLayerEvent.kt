package us.zoom.proguard

/** What the meeting's UI layer tells its dialogs. */
sealed class MeetingUiLayerEvent {
    /** The dialogs close (the meeting's UI layer converts). */
    object Close : MeetingUiLayerEvent()
}
