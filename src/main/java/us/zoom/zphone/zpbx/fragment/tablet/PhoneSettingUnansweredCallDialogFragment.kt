/*
 * Wraps the inherited unanswered-call settings fragment in a tablet dialog. show() adds it only
 * when ZMDialogFragment.shouldShow allows this tag, onCreateDialog takes the dialog from
 * DialogFactory, and onViewCreated pads the view and sets it into that dialog.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import kotlin.jvm.JvmStatic
import us.zoom.proguard.DialogFactory
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class PhoneSettingUnansweredCallDialogFragment : PhoneSettingUnansweredCallFragment() {

    companion object {
        private const val TAG = "PhoneSettingUnansweredCallDialogFragment"
        
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                // showNow commits the transaction at once, so the fragment is attached before
                // show() returns.
                PhoneSettingUnansweredCallDialogFragment().showNow(fragmentManager, TAG)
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
}
