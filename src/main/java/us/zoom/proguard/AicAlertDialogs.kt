/*
 * Params carries the title, message, button layout and up to three buttons through
 * AicDialogManager.DialogConfig. Its only change is the alert builder it supplies. Its Builder
 * collects the fields and build copies them into Params in constructor order.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.uicommon.dialog.CommonAlertDialog
import us.zoom.uicommon.dialog.ZMAlertDialog

/** The summary and start-request dialogs: an AicDialogManager.DialogConfig shown as a CommonAlertDialog. */
object AicAlertDialogs {
    class Params(
        title: CharSequence?, titleRes: Int, message: CharSequence?, messageRes: Int, verticalButtons: Boolean,
        positive: ButtonConfig?, negative: ButtonConfig?, neutral: ButtonConfig?
    ) : AicDialogManager.DialogConfig(title, titleRes, message, messageRes, verticalButtons, positive, negative, neutral) {

        /**
         * The dialog is assembled on a CommonAlertDialog.Builder, so it shows in that dialog's
         * style.
         */
        override fun newBuilder(context: Context): ZMAlertDialog.Builder = CommonAlertDialog.Builder(context)

        class Button @JvmOverloads constructor(visible: Boolean, textRes: Int, action: Runnable? = null) :
            ButtonConfig(visible, textRes, action)

        class Builder : AicDialogManager.DialogConfig.Builder<Builder>() {
            override fun build(): Params =
                Params(title, titleRes, message, messageRes, verticalButtons, positive, negative, neutral)
        }
    }
}
