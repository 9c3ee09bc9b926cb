package us.zoom.aicplus.conf.dialog.tips

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** The AI companion's tip: the AI companion runs in this meeting (shown when no notice of its features is due). */
class ZmAicPlusTipDialogFragment : ZMDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.zm_aic_plus_disclaimer_title_ax)
            .setMessage(R.string.zm_aic_plus_tip_message_ax)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
