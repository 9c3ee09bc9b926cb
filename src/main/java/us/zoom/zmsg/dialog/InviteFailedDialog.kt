/*
 * A fixed alert saying the invitation failed; its OK button has a null listener, so tapping it
 * only dismisses the dialog.
 */
package us.zoom.zmsg.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** The invitation to the meeting could not be sent. */
class InviteFailedDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.zm_msg_invite_failed).setPositiveButton(R.string.zm_btn_ok, null).create()
}
