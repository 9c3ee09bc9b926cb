package us.zoom.proguard

/** What the meeting's UI layer tells the AI companion's dialogs and panels. */
sealed class AicPlusUiLayerEvent {
    /** All of them close (the meeting's UI layer converts). */
    object DismissAll : AicPlusUiLayerEvent()
}
