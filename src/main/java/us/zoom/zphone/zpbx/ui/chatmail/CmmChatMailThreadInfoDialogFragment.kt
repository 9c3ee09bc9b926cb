/*
 * Shows CmmChatMailThreadInfoFragment in a window built by DialogFactory.createDialogForTablet
 * rather than as its own screen. The companion show stores the group id under the literal key
 * "ARG_GROUP_ID", which is the same string as CmmChatMailEditTopicFragment.GROUP_ID_ARG. The view
 * hooks match the edit-topic dialog: they add bottom padding, attach the view to the AlertDialog
 * and re-size the dialog on every layout change.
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

class CmmChatMailThreadInfoDialogFragment : CmmChatMailThreadInfoFragment() {
    companion object {
        private const val TAG = "CmmChatMailThreadInfoDialogFragment"

        // Not @JvmStatic: a static show(FragmentManager, String) would clash with DialogFragment.show.
        fun show(fragmentManager: FragmentManager, groupId: String?) {
            if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
                val fragment = CmmChatMailThreadInfoDialogFragment()
                fragment.arguments = Bundle().apply {
                    putString("ARG_GROUP_ID", groupId)
                }
                // showNow commits synchronously, so the fragment is attached under TAG before show
                // returns.
                fragment.showNow(fragmentManager, TAG)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogFactory.createDialogForTablet(requireContext(), 0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.zm_padding_small_size))
        val dialog = dialog
        // The view is set on the dialog only when it is an AlertDialog and the fragment is shown
        // as a dialog.
        if (dialog is AlertDialog && showsDialog) {
            dialog.setView(view)
            // Every layout change of the view re-fits the dialog window to it.
            view.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                adjustDialogSize(
                    dialog
                )
            }
        }
    }
}
