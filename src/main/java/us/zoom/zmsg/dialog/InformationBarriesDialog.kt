/*
 * Shows a one-button alert whose message is a string resource; OK can also finish the hosting
 * activity. show stores both values in the fragment's arguments and onCreateDialog reads them
 * back, so a recreated dialog keeps its message and behaviour.
 */
package us.zoom.zmsg.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** An information barrier keeps the user from an action: the message says which; [finishOnOk] also closes the page. */
class InformationBarriesDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when the fragment was created without the bundle that show puts
        // in.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext()).setMessage(args.getInt(ARG_MESSAGE))
            .setPositiveButton(R.string.zm_btn_ok) { _, _ -> if (args.getBoolean(ARG_FINISH)) activity?.finish() }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_FINISH = "finish"

        @JvmStatic
        fun show(activity: FragmentActivity?, messageRes: Int, finishOnOk: Boolean) {
            // A null activity means nothing is shown.
            activity ?: return
            InformationBarriesDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MESSAGE, messageRes)
                    putBoolean(ARG_FINISH, finishOnOk)
                }
            }.show(activity.supportFragmentManager, InformationBarriesDialog::class.java.name)
        }
    }
}
