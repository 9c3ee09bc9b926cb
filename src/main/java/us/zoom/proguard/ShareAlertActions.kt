package us.zoom.proguard

import androidx.annotation.StringRes
import us.zoom.videomeetings.R

/**
 * An alert about sharing out (blocked, needs permission, grabs another share): its texts, its
 * buttons and what each button does. The tag tells one alert from another, so a shown alert can be
 * dismissed when its cause goes away.
 */
open class ShareAlertActions(
    val tag: String,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int?,
    @StringRes val positiveButtonRes: Int,
    @StringRes val negativeButtonRes: Int,
    val showNegativeButton: Boolean,
    val cancelable: Boolean,
    val onPositiveClick: (() -> Unit)?,
    val onNegativeClick: (() -> Unit)?,
) {

    /** A confirm/cancel alert: OK runs onConfirm, Cancel runs onCancel. */
    class AlertCallbacks(
        @StringRes val title: Int,
        @StringRes val message: Int?,
        val onConfirm: (() -> Unit)?,
        val onCancel: (() -> Unit)?,
    ) : ShareAlertActions(
        TAG_CONFIRM, title, message, R.string.zm_btn_ok, R.string.zm_btn_cancel,
        showNegativeButton = true, cancelable = false, onPositiveClick = onConfirm, onNegativeClick = onCancel
    )

    companion object {
        const val TAG_CONFIRM = "ShareAlertConfirm"
    }
}
