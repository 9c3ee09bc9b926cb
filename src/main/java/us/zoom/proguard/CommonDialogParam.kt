package us.zoom.proguard

/** A dialog that the meeting screen shows: title, message and its buttons (0: no such button). */
data class CommonDialogParam(
    val titleRes: Int,
    val messageRes: Int,
    val positiveRes: Int,
    val onPositive: () -> Unit,
    val negativeRes: Int = 0,
)
