/*
 * Two dialog fragments for live transcription. In one, Request calls
 * RecordingHelper.requestLiveTranscript. The other has only an OK button that closes it. Each
 * showDialog shows a new instance on the activity's support fragment manager, tagged with its
 * class name.
 */
package com.belrozo.videobox.dialog.conf

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import us.zoom.proguard.RecordingHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** Asks whether to ask the host for live transcription; Request sends the ask to the engine. */
class ZMRequestLiveTrascriptDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.zm_tablet_msg_request_live_transcript)
            .setPositiveButton(R.string.zm_tablet_btn_request) { _, _ -> RecordingHelper.requestLiveTranscript() }
            .setNegativeButton(R.string.zm_btn_cancel, null).create()

    companion object {
        @JvmStatic
        fun showDialog(activity: ZMActivity) {
            // There is no lookup by tag before showing, unlike the confirm dialogs, so every call
            // adds another dialog even when one with the same tag is already up.
            ZMRequestLiveTrascriptDialog().show(activity.supportFragmentManager, ZMRequestLiveTrascriptDialog::class.java.name)
        }
    }
}

/** Tells me the host does not take asks for live transcription. */
class ZMHostDeclineRequestLiveTrascriptDialog : ZMDialogFragment() {
    /**
     * OK has a null listener, so the button only dismisses. Nothing is sent to the engine.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.zm_tablet_msg_host_declines_live_transcript)
            .setPositiveButton(R.string.zm_btn_ok, null).create()

    companion object {
        @JvmStatic
        fun showDialog(activity: ZMActivity) {
            ZMHostDeclineRequestLiveTrascriptDialog().show(activity.supportFragmentManager, ZMHostDeclineRequestLiveTrascriptDialog::class.java.name)
        }
    }
}
