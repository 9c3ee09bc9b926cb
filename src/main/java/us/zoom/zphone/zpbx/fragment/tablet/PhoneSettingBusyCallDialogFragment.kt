/*
 * Shows the busy-call settings screen as a tablet dialog. onCreateDialog builds the window through
 * DialogFactory, onViewCreated adds bottom padding and, when the dialog is an AlertDialog,
 * installs the view into it, and show opens the dialog under a fixed tag.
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

class PhoneSettingBusyCallDialogFragment : PhoneSettingBusyCallFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       return DialogFactory.createDialogForTablet(requireContext(), 0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.zm_padding_small_size))

        val dialog = dialog
        if (dialog is AlertDialog && showsDialog) {
            dialog.setView(view)
        }
    }

    companion object {
        private const val TAG = "PhoneSettingBusyCallDialogFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // The tag check decides whether to show. showNow commits synchronously, and a null
            // manager returns without showing anything.
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                PhoneSettingBusyCallDialogFragment().showNow(fragmentManager ?: return, TAG)
            }
        }
    }
}
