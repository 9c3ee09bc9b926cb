/*
 * Shows the opt-out reasons passed in its arguments as a list dialog and hands at most one answer
 * back to the fragment whose tag it was given. Tapping a reason sends that reason with cancelled
 * false. The Cancel button, and cancelling the dialog by back or an outside touch, both send an
 * empty reason marked cancelled.
 */
package us.zoom.zphone.zpbx.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * Asks why the user leaves all call queues; the picked reason (or the cancel) goes to the
 * receive-shared-calls page tagged targetTag.
 */
class CallQueueOptOutReasonFragment : ZMDialogFragment() {

    /**
     * Set by the first answer so that any later one is dropped, for example onCancel arriving
     * after a button has already answered.
     */
    private var answered = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val reasons = arguments?.getStringArrayList(ARG_REASONS).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.zm_pbx_cq_opt_out_reason_title_pbx11)
            .setItems(reasons.toTypedArray()) { _, which -> answer(reasons[which], false) }
            .setNegativeButton(R.string.zm_btn_cancel) { _, _ -> answer("", true) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        answer("", true)
    }

    private fun answer(reason: String, cancelled: Boolean) {
        if (answered) return
        answered = true
        // The target is looked up by tag in the same fragment manager only when the answer comes.
        // If it is gone or is of another type, the answer is silently dropped.
        val target = parentFragmentManager.findFragmentByTag(arguments?.getString(ARG_TARGET_TAG))
        (target as? PhoneSettingReceiveSharedCallsDetailFragment)?.onOptOutReasonSelected(reason, cancelled)
    }

    companion object {
        private const val TAG = "CallQueueOptOutReasonFragment"
        private const val ARG_REASONS = "opt_out_reasons"
        private const val ARG_TARGET_TAG = "target_tag"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, reasons: List<String>, targetTag: String) {
            CallQueueOptOutReasonFragment().apply {
                arguments = Bundle().apply {
                    // The reasons are copied into an ArrayList, the list type the Bundle stores.
                    putStringArrayList(ARG_REASONS, ArrayList(reasons))
                    putString(ARG_TARGET_TAG, targetTag)
                }
            }.show(fragmentManager, TAG)
        }
    }
}
