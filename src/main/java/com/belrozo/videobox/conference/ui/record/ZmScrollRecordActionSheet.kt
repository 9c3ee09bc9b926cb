/*
 * Shows a two-item list whose pick starts either a plain or a smart recording on the host
 * ZMActivity through RecordingHelper. showSheet shows it under a fixed tag, and only when
 * shouldShow allows it.
 */
package com.belrozo.videobox.conference.ui.record

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.RecordingHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZmBaseActionSheet
import us.zoom.videomeetings.R

/** The choice between a plain and a smart recording; a pick starts it. */
class ZmScrollRecordActionSheet : ZmBaseActionSheet() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf(getString(R.string.zm_record_btn_start_record), getString(R.string.zm_tablet_btn_smart_recording))
        return AlertDialog.Builder(requireContext()).setItems(labels) { _, which ->
            val activity = activity as? ZMActivity ?: return@setItems
            // Index 0 is the plain-recording label and any other index starts smart recording; a
            // host that is not a ZMActivity makes the pick do nothing.
            if (which == 0) RecordingHelper.startRecording(activity) else RecordingHelper.startSmartRecording(activity)
        }.create()
    }

    companion object {
        private const val TAG = "ZmScrollRecordActionSheet"

        @JvmStatic
        fun showSheet(manager: FragmentManager) {
            if (ZmBaseActionSheet.shouldShow(manager, TAG, null)) ZmScrollRecordActionSheet().show(manager, TAG)
        }
    }
}
