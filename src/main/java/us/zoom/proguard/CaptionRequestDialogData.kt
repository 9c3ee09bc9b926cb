package us.zoom.proguard

/** The dialog that asks me (the host) to start captions for a participant ([userFrom]), and its texts. */
data class CaptionRequestDialogData(
    val showRequestDialog: Boolean,
    val userFrom: Long,
    val enableTranslation: Boolean,
    val title: String,
    val message: String,
    val acceptButtonText: String,
    val declineButtonText: String,
    val checkboxCaption: String,
    val showReceiveCaption: Boolean,
)
