/*
 * Shows a one-button alert saying the contacts permission failed. The button has no listener, so
 * OK only closes the alert. The alert is built in onCreateDialog, so the dialog fragment builds it
 * again after recreation.
 */
package us.zoom.zimmsg.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import us.zoom.videomeetings.R

/** Tells the user that the contacts permission was refused. */
class ContactsPermissionFailedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.zm_msg_contacts_permission_failed_part7)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        // The tag the dialog is added under in the fragment manager.
        private const val TAG = "ContactsPermissionFailedDialog"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            ContactsPermissionFailedDialog().show(fragmentManager, TAG)
        }
    }
}
