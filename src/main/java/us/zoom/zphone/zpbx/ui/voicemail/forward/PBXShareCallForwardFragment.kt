/*
 * Builds an alert dialog that titles a call by name and number and offers to share its recording.
 * The companion's create stores the recording id, name and number as arguments, which
 * onCreateDialog reads back. Share looks the recording up in PbxCallHistoryManager and passes its
 * local file to ZmMimeTypeUtils.shareFile, or shows a toast when there is no local file.
 */
package us.zoom.zphone.zpbx.ui.voicemail.forward

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import java.io.File
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.CallForwardInfo
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager

/**
 * Shares a call's recording: names the call, and Share hands the downloaded recording to the
 * system's share sheet (a recording not yet downloaded is refused with a note).
 */
class PBXShareCallForwardFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "PBXShareCallForwardFragment"
        private const val ARG_RECORDING_ID = "recording_id"
        private const val ARG_NAME = "display_name"
        private const val ARG_NUMBER = "phone_number"

        private fun create(info: CallForwardInfo, buddy: ZmBuddyMetaInfo?) = PBXShareCallForwardFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_RECORDING_ID, info.recordingId)
                // A buddy's screen name wins over the call's own display name; a null buddy or
                // screen name falls back to it.
                putString(ARG_NAME, buddy?.screenName ?: info.displayName)
                putString(ARG_NUMBER, info.phoneNumber)
            }
        }

        /** In the tablet phone tab's pane manager. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, info: CallForwardInfo, buddy: ZmBuddyMetaInfo?) {
            // Showing after the state is saved would throw from the fragment transaction, so the
            // request is dropped instead.
            if (fragmentManager == null || fragmentManager.isStateSaved) return
            create(info, buddy).show(fragmentManager, TAG)
        }

        @JvmStatic
        fun show(activity: ZMActivity, info: CallForwardInfo, buddy: ZmBuddyMetaInfo?) {
            show(activity.supportFragmentManager, info, buddy)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read from the arguments, so a dialog recreated after a configuration change rebuilds the
        // same title, message and id.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_NAME))
            .setMessage(args.getString(ARG_NUMBER))
            .setPositiveButton(R.string.zm_pbx_share_recording) { _, _ -> share(args.getString(ARG_RECORDING_ID)) }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()
    }

    private fun share(recordingId: String?) {
        val file = PbxCallHistoryManager.getInstance().getRecordingFileItem(recordingId)
        val path = file?.localFileName
        // Needs a lookup hit, a local copy and a non-empty path; any miss shows the toast and
        // shares nothing.
        if (file == null || !file.isFileInLocal || path.isNullOrEmpty()) {
            ToastUtils.show(R.string.zm_sip_audio_downloading_warn_61381, 0)
            return
        }
        ZmMimeTypeUtils.shareFile(context, File(path), true)
    }
}
