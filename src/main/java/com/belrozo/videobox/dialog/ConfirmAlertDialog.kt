package com.belrozo.videobox.dialog

import android.app.AlertDialog
import android.content.Context
import us.zoom.proguard.ConfirmDialogListener

/** A two-button confirm dialog (title may be null); the listener hears which button was tapped. */
object ConfirmAlertDialog {
    @JvmStatic
    fun show(
        context: Context,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        listener: ConfirmDialogListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveText) { _, _ -> listener?.onPositiveClick() }
            .setNegativeButton(negativeText) { _, _ -> listener?.onNegativeClick() }
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        return builder.show()
    }

    /** [show] under the name the phone pages call. */
    @JvmStatic
    fun a(context: Context, title: String?, message: String?, positiveText: String?, negativeText: String?,
          listener: ConfirmDialogListener?): AlertDialog = show(context, title, message, positiveText, negativeText, listener)
}
