/*
 * Presents the inherited SettingVoicemailTranscriptionFragment screen in a tablet dialog and
 * routes its results through FragmentResultHelper. show() records the result target id and request
 * code in the arguments before a synchronous showNow. onCreateDialog takes the dialog from
 * DialogFactory. onViewCreated bottom-pads the view and sets it as the dialog content when the
 * dialog is an AlertDialog and the fragment is shown as a dialog.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmStatic
import us.zoom.proguard.DialogFactory
import us.zoom.proguard.FragmentResultHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class SettingVoicemailTranscriptionDialogFragment : SettingVoicemailTranscriptionFragment() {

    companion object {
        private const val TAG = "SettingVoicemailTranscriptionDialogFragment"
        
        @JvmStatic
        fun show(fragmentManager: FragmentManager, requestCode: Int, resultTargetId: String) {
            // Skipped entirely when ZMDialogFragment.shouldShow rejects this tag.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                SettingVoicemailTranscriptionDialogFragment().apply {
                    arguments = Bundle().apply {
                        FragmentResultHelper.putArgs(this, resultTargetId, requestCode)
                    }
                }.showNow(fragmentManager, TAG)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogFactory.createDialogForTablet(requireContext(), 0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.zm_padding_small_size))
        (dialog as? AlertDialog)?.takeIf { showsDialog }?.setView(view)
    }

    override fun setTabletFragmentResult(args: Bundle?) {
        // Null arguments send no result.
        args?.let {
            FragmentResultHelper.setResult(this, it)
        }
    }
}
