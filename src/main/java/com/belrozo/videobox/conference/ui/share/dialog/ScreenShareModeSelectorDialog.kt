/*
 * Shows a non-cancelable choice between sharing a single app, sharing the entire screen, or
 * cancelling, and forwards the choice to ScreenShareStatusManager.di. The static show and dismiss
 * entry points work by TAG on the activity's supportFragmentManager. onCreateDialog builds an
 * alert with three stacked buttons, and each button handler sets isConfirmed before calling the
 * share mode selector or the share request handler. onCancel reads isConfirmed to decide whether
 * it still has to report a cancellation itself.
 */
package com.belrozo.videobox.conference.ui.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class ScreenShareModeSelectorDialog : ZMDialogFragment() {

    companion object {
        private const val TAG = "ScreenShareModeSelectorDialog"

        /**
         * When shouldShow reports false for TAG, the dismiss(supportFragmentManager, TAG) path
         * runs instead of a new dialog being created.
         */
        fun show(activity: FragmentActivity) {
            val supportFragmentManager = activity.supportFragmentManager

            when {
                shouldShow(supportFragmentManager, TAG, null) -> {
                    val screenShareModeSelectorDialog = ScreenShareModeSelectorDialog()
                    screenShareModeSelectorDialog.showNow(
                        supportFragmentManager,
                        TAG
                    )
                }
                else -> dismiss(
                    supportFragmentManager,
                    TAG
                )
            }
        }

        fun dismiss(activity: FragmentActivity) {
            dismiss(
                activity.supportFragmentManager,
                TAG
            )
        }

        /**
         * The single-app and entire-screen handlers differ only in the flag passed to select: true
         * for a single app, false for the entire screen.
         */
        private fun onShareEntireScreenClicked(dialog: ScreenShareModeSelectorDialog, di: DialogInterface, i: Int) {
            Logger2.info(TAG, "[ClickDialogButton] share entire screen")
            dialog.isConfirmed = true
            ScreenShareStatusManager.di.shareModeSelector().select(false)
        }
        /**
         * The cancel button passes false as the second argument to cancel, whereas onCancel passes
         * true when no button has been confirmed.
         */
        private fun onCancelClicked(dialog: ScreenShareModeSelectorDialog, di: DialogInterface, i: Int) {
            Logger2.info(TAG, "[ClickDialogButton] cancel")
            dialog.isConfirmed = true
            ScreenShareStatusManager.di.shareRequestHandler().cancel(true, false)
        }

        private fun onShareSingleAppClicked(dialog: ScreenShareModeSelectorDialog, di: DialogInterface, i: Int) {
            Logger2.info(TAG, "[ClickDialogButton] share single app")
            dialog.isConfirmed = true
            ScreenShareStatusManager.di.shareModeSelector().select(true)
        }


    }

    /**
     * Set by every button handler so that onCancel does not send its own cancel(true, true) after
     * a button has already decided the outcome.
     */
    private var isConfirmed = false

    override fun onCancel(dialog: DialogInterface) {
        Logger2.info(TAG, "[onCancel] isConfirmed:$isConfirmed")
        if (!isConfirmed) {
            ScreenShareStatusManager.di.shareRequestHandler().cancel(true, true)
        }
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        if (activity != null) {
            val builder = ZMAlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.setTitle(R.string.zm_dialog_share_screen_mode_title_981666)
            builder.setMessage(R.string.zm_dialog_share_screen_mode_content_981666)
            builder.setButtonsStacked(true)
            builder.setPositiveButton(R.string.zm_dialog_share_screen_mode_positive_981666) { di: DialogInterface, which: Int ->
                onShareSingleAppClicked(this, di, which)
            }
            builder.setNeutralButton(R.string.zm_dialog_share_screen_mode_neutral_981666) { di: DialogInterface, which: Int ->
                onShareEntireScreenClicked(this, di, which)
            }
            builder.setNegativeButton(R.string.zm_dialog_share_screen_mode_negative_981666) { di: DialogInterface, which: Int ->
                onCancelClicked(this, di, which)
            }
            return builder.create()
        } else {
            // With no attached activity there is nothing to build the alert on, so the error is
            // logged and createEmptyDialog supplies the dialog instead.
            Logger2.error(TAG, "[onCreateDialog] empty dialog")
            return createEmptyDialog()
        }
    }


}
