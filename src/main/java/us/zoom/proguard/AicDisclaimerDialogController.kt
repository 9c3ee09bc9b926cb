package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * Shows the AI companion's disclaimer to a host or co-host who joins while AI companion options are
 * on (the options and the assets they cover go in the dialog's arguments).
 */
class AicDisclaimerDialogController private constructor() {

    /** The disclaimer dialog; its options come in its arguments. */
    class AicOptionsDialog : ZMDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_aic_plus_disclaimer_title_ax)
                .setMessage(R.string.zm_aic_plus_disclaimer_message_ax)
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }
    }

    fun showAicDialog(fm: FragmentManager, aicOption: Long, assetsOption: Long) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) return
        AicOptionsDialog().apply {
            arguments = Bundle().apply {
                putLong(ARG_AIC_OPTION, aicOption)
                putLong(ARG_ASSETS_OPTION, assetsOption)
            }
        }.show(fm, TAG)
    }

    companion object {
        private const val TAG = "AicOptionsDialog"
        private const val ARG_AIC_OPTION = "aic_option"
        private const val ARG_ASSETS_OPTION = "assets_option"

        private val instance = AicDisclaimerDialogController()

        @JvmStatic
        fun instance(): AicDisclaimerDialogController = instance
    }
}
