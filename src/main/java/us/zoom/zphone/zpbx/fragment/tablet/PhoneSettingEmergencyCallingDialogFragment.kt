/*
 * Shows the emergency calling settings screen as a tablet dialog. It reuses the parent fragment's
 * view and adds only dialog creation and layout changes.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.DialogFactory
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class PhoneSettingEmergencyCallingDialogFragment : PhoneSettingEmergencyCallingFragment() {
    companion object {
        private const val TAG = "PhoneSettingEmergencyCallingDialogFragment"

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            // Shows the dialog only when ZMDialogFragment.shouldShow returns true for TAG, and
            // showNow adds it at once.
            if (ZMDialogFragment.shouldShow(
                    fragmentManager, TAG, null
                )
            ) {
                PhoneSettingEmergencyCallingDialogFragment().showNow(
                    fragmentManager, TAG
                )
            }
        }
    }

    /**
     * Called when this Fragment should create a dialog instance.
     *
     * @param savedInstanceState A previous instance's state.
     * @return The created dialog instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogFactory.createDialogForTablet(requireContext(), 0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(
            0, 0, 0,
            resources.getDimensionPixelSize(R.dimen.zm_padding_small_size)
        )
        val dialog = dialog
        // When the created dialog is an AlertDialog and the fragment is shown as a dialog, the
        // inflated view becomes that dialog's content.
        if (dialog is AlertDialog && showsDialog) {
            dialog.setView(view)
        }
    }
}
