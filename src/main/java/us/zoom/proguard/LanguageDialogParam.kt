package us.zoom.proguard

/** The speaking-language dialog: its texts and the actions of its three buttons (an empty text hides a button). */
data class LanguageDialogParam(
    val messageId: Int,
    val title: String,
    val message: String,
    val positionText: String,
    val positiveButtonAction: () -> Unit,
    val neutralText: String,
    val neutralButtonAction: () -> Unit,
    val negativeText: String,
    val negativeButtonAction: () -> Unit,
)
