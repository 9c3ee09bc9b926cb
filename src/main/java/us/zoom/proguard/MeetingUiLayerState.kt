package us.zoom.proguard

/** The meeting UI layer's state as the AI companion dialogs follow it. */
object MeetingUiLayerState {
    /** Whether the meeting has been converted (its UI rebuilt for the converted meeting). */
    enum class ConversionMode {
        NORMAL,
        CONVERTED
    }
}
