/*
 * Shows an alert dialog for one of three disclaimer kinds, each under its own fragment tag.
 * Different kinds can be open at the same time, and a kind already shown is not added twice. The
 * kind is passed in the arguments by its enum name, and it picks the title; OK only closes the
 * dialog.
 */
package us.zoom.aicplus.conf.dialog.ohter

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * The account's own (customized) AI companion disclaimer, one a kind: before the AI questions,
 * before the summary, or while it blocks my audio and video until I accept it.
 */
class ZmAicPlusCustomizedDisclaimerDialogFragment : ZMDialogFragment() {

    /**
     * Each kind carries the string resource used as its dialog title.
     */
    enum class BizType(val titleRes: Int) {
        AI(R.string.zm_aic_plus_customized_disclaimer_ai_ax),
        SUMMARY(R.string.zm_aic_plus_customized_disclaimer_summary_ax),
        BLOCK_AUDIO_VIDEO(R.string.zm_aic_plus_customized_disclaimer_block_ax),
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument falls back to AI; a name that is not a BizType makes valueOf throw.
        val type = BizType.valueOf(requireArguments().getString(ARG_BIZ_TYPE) ?: BizType.AI.name)
        // While it blocks my audio and video, only accepting closes it.
        isCancelable = type != BizType.BLOCK_AUDIO_VIDEO
        return AlertDialog.Builder(requireActivity())
            .setTitle(type.titleRes)
            .setMessage(R.string.zm_aic_plus_disclaimer_message_ax)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_BIZ_TYPE = "biz_type"

        /**
         * For example, SUMMARY gives "ZmAicPlusCustomizedDisclaimer_SUMMARY".
         */
        private fun tag(type: BizType) = "ZmAicPlusCustomizedDisclaimer_${type.name}"

        @JvmStatic
        fun showDisclaimer(activity: FragmentActivity, type: BizType) {
            val fm = activity.supportFragmentManager
            // Returns without showing when shouldShow declines for this kind's tag.
            if (!shouldShow(fm, tag(type), null)) return
            ZmAicPlusCustomizedDisclaimerDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_BIZ_TYPE, type.name) }
            }.show(fm, tag(type))
        }

        @JvmStatic
        fun closeDisclaimer(activity: FragmentActivity, type: BizType) {
            (activity.supportFragmentManager.findFragmentByTag(tag(type)) as? ZMDialogFragment)?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun closeAllDisclaimers(activity: FragmentActivity) {
            // Closes each kind in turn, one lookup per kind.
            BizType.values().forEach { closeDisclaimer(activity, it) }
        }
    }
}
