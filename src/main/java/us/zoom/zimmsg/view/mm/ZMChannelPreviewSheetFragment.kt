/*
 * Offers a channel to join in an alert built from its arguments. show() stores the channel JID,
 * the request key and a request code. onCreateDialog looks up the group's name through the IM
 * messenger and falls back to the raw JID when the messenger or group is missing. Join posts the
 * room under the request key through the parent fragment manager's fragment results, so the caller
 * must listen on that key; Cancel only closes.
 */
package us.zoom.zimmsg.view.mm

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.MMZoomXMPPRoom

/**
 * A channel before joining it: its name, and Join, which hands the channel ("room") back under the request key to
 * the page that showed the sheet.
 */
class ZMChannelPreviewSheetFragment : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A null JID given to show() becomes an empty string here.
        val jid = args.getString(ARG_JID).orEmpty()
        // For example, a JID with no known group titles the dialog with the JID itself.
        val name = ZimMsgModule.getInstance().zoomMessenger?.getGroupById(jid)?.groupName ?: jid
        return AlertDialog.Builder(requireContext()).setTitle(name)
            .setPositiveButton(R.string.zm_mm_btn_join_channel_space13) { _, _ ->
                val result = Bundle().apply { putSerializable("room", MMZoomXMPPRoom(jid, name, false)) }
                parentFragmentManager.setFragmentResult(args.getString(ARG_REQUEST_KEY).orEmpty(), result)
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()
    }

    companion object {
        private const val ARG_JID = "jid"
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_REQUEST_CODE = "request_code"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, jid: String?, requestKey: String, requestCode: Int) {
            ZMChannelPreviewSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_JID, jid)
                    putString(ARG_REQUEST_KEY, requestKey)
                    putInt(ARG_REQUEST_CODE, requestCode)
                }
            }.show(fragmentManager, ZMChannelPreviewSheetFragment::class.java.name)
        }
    }
}
