/*
 * Shows a configurable share permission alert whose title, message, buttons, cancelability and
 * click actions all come from a ShareAlertActions value. show stores that value in the
 * activity-scoped ShareAlertViewModel and then adds the dialog by TAG. onCreateDialog reads the
 * value back from the same ViewModel rather than from fragment arguments, so show must set it
 * before the dialog is created. dismissIfTagMatches closes the dialog only when the stored state
 * carries the given tag.
 */
package com.belrozo.videobox.conference.ui.share.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.ShareAlertActions
import us.zoom.proguard.ShareAlertViewModel
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.uicommon.fragment.ZMDialogFragment

class ShareOutPermissionDialog : ZMDialogFragment() {

    companion object {
        private const val TAG = "ShareOutPermissionDialog"

        fun show(activity: FragmentActivity, alertState: ShareAlertActions) {
            // Written before showNow, which adds the fragment right away, so onCreateDialog finds
            // the new state when it runs.
            ViewModelProvider(activity)
                .get(ShareAlertViewModel::class.java)
                .alertState = alertState
            val supportFragmentManager = activity.supportFragmentManager

            when {
                shouldShow(supportFragmentManager, TAG, null) -> {
                    val dialog = ShareOutPermissionDialog()
                    dialog.showNow(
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

        fun dismissIfTagMatches(activity: FragmentActivity, shareOutBlockedAlertStateTag: String) {
            val viewModel = ViewModelProvider(activity).get(ShareAlertViewModel::class.java)
            val shareOutBlockedAlertState = viewModel.alertState
            // With no stored state the ?. call yields null, which never equals the non-null tag,
            // so nothing is dismissed.
            if (shareOutBlockedAlertState?.tag == shareOutBlockedAlertStateTag) {
                dismiss(
                    activity.supportFragmentManager,
                    TAG
                )
            }
        }

        /**
         * The negative button runs onNegativeClick through this handler, while the positive button
         * runs onPositiveClick through onSecondaryClicked; a null action means the click invokes
         * nothing.
         */
        private fun onPrimaryClicked(state: ShareAlertActions, di: DialogInterface, i: Int) {
            state.onNegativeClick?.invoke()
        }

        private fun onSecondaryClicked(state: ShareAlertActions, di: DialogInterface, i: Int) {
            state.onPositiveClick?.invoke()
        }
    }

    private fun getAlertViewModel(): ShareAlertViewModel? {
        return activity?.let { ViewModelProvider(it).get(ShareAlertViewModel::class.java) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to createEmptyDialog when there is no activity, no stored alertState, or
        // createAlertDialog returns null.
        return getAlertViewModel()?.alertState?.let { createAlertDialog(it) } ?: createEmptyDialog()
    }

    private fun createAlertDialog(state: ShareAlertActions): Dialog? {
        val activity = activity
        if (activity != null) {
            val builder = ZMAlertDialog.Builder(activity)
            builder.setCancelable(state.cancelable)
            builder.setTitle(state.titleRes)
            state.messageRes?.let { builder.setMessage(it) }
            builder.setPositiveButton(state.positiveButtonRes) { di, i -> onSecondaryClicked(state, di, i) }

            // The negative button is added only when showNegativeButton is set, while the positive
            // button is always present.
            if (state.showNegativeButton) {
                builder.setNegativeButton(state.negativeButtonRes) { di, i -> onPrimaryClicked(state, di, i) }
            }
            return builder.create()
        }
        return null
    }
}
