/*
 * Shows a read-only dialog for one call's billing record, looked up by call id in
 * CallBillingInfoHolder. The title is the peer's display name, the message lists the screen name,
 * start time and duration, and a single button closes it. show stores the id in the arguments, so
 * it survives recreation of the fragment.
 */
package us.zoom.zphone.zpbx.ui.billing.view

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import androidx.appcompat.app.AlertDialog
import us.zoom.proguard.CallBillingInfoHolder
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** A call's billing details: who the call was with, when and how long, as the history page set them. */
class BillingDetailsEditFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "BillingDetailsEditFragment"
        private const val ARG_CALL_ID = "call_id"

        @JvmStatic
        fun show(activity: ZMActivity, callId: String?) {
            val fm = activity.supportFragmentManager
            // After the state is saved a fragment transaction would throw, so in that case the
            // dialog is simply not shown.
            if (fm.isStateSaved) return
            BillingDetailsEditFragment().apply {
                arguments = Bundle().apply { putString(ARG_CALL_ID, callId) }
            }.show(fm, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val info = CallBillingInfoHolder.getCallInfo(arguments?.getString(ARG_CALL_ID))
        // An unknown id gives an empty message and the generic title. The screen name is dropped
        // when it is null or equals the display name. createTime is in seconds and is turned into
        // milliseconds for formatting. durationMs becomes whole seconds, so 125400 ms shows as
        // 02:05.
        val lines = if (info == null) emptyList() else listOfNotNull(
            info.screenName?.takeIf { it != info.displayName },
            DateUtils.formatDateTime(ctx, info.createTime * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME),
            DateUtils.formatElapsedTime(info.durationMs / 1000L)
        )
        return AlertDialog.Builder(ctx)
            .setTitle(info?.displayName ?: getString(R.string.zm_pbx_billing_details))
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.zm_pbx_history_cover_close, null)
            .create()
    }
}
