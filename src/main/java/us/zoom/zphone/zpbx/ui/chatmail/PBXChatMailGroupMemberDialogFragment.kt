/*
 * Shows the member list of PBXChatMailGroupMemberFragment in a tablet dialog instead of a full
 * screen. The dialog is built by DialogFactory.createDialogForTablet with a factor of 0.7. When
 * that dialog is an AlertDialog, onViewCreated then places the inherited view inside it and keeps
 * its size adjusted on each layout change. openMemberList reaches this class through
 * showGroupMemberDialog on tablets.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.DialogFactory
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class PBXChatMailGroupMemberDialogFragment : PBXChatMailGroupMemberFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DialogFactory.createDialogForTablet(requireContext(), 0.7f)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setPadding(
            0,
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.zm_padding_small_size)
        )

        val dialog = dialog
        // The view is set only when the factory returned an AlertDialog and the fragment is shown
        // as a dialog; otherwise the parent class's layout is left as it is.
        if (dialog is AlertDialog && showsDialog) {
            dialog.setView(view)

            // The size is adjusted after every layout change, so the dialog follows its content as
            // it changes.
            view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                adjustDialogSize(dialog)
            }
        }
    }

    companion object {
        private const val TAG21 = "PBXChatMailGroupMemberDialogFragment"

        @JvmStatic
        fun showGroupMemberDialog(manager: FragmentManager, id: String?) {
            // shouldShow decides from the manager and tag whether a new instance may be shown; if
            // it returns false, nothing is created.
            if (!ZMDialogFragment.shouldShow(
                    manager,
                    TAG21,
                    null
                )
            )
                return

            val fragment = PBXChatMailGroupMemberDialogFragment()
            val args = Bundle().apply {
                putString("group_id", id)
            }
            fragment.arguments = args

            // showNow commits synchronously, so the fragment is added under TAG21 before this
            // method returns.
            fragment.showNow(
                manager,
                TAG21
            )
        }
    }
}
