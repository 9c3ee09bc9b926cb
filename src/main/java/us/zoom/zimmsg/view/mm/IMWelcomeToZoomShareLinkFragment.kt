/*
 * Shows a plain alert for a share link. show() packs the group id, name and link into the
 * fragment's arguments, and onCreateDialog reads the name and link back as the title and message.
 * The only button is OK, which just closes the dialog.
 */
package us.zoom.zimmsg.view.mm

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The dialog that welcomes the user to the channel a share link opened: its name and the link. */
class IMWelcomeToZoomShareLinkFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be made through show(), because requireArguments throws if no
        // arguments were set.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("groupName"))
            .setMessage(args.getString("link"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val TAG = "IMWelcomeToZoomShareLinkFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, groupId: String, groupName: String, link: String) {
            val fragment = IMWelcomeToZoomShareLinkFragment()
            fragment.arguments = Bundle().apply {
                putString("groupId", groupId)
                putString("groupName", groupName)
                putString("link", link)
            }
            fragment.show(fragmentManager, TAG)
        }
    }
}
