/*
 * Builds a single-choice list of audio routes from the devices present and switches CmmPttAudioMgr
 * to the chosen one, then closes. showDialog returns early when the manager is null or a fragment
 * with its tag already exists, so at most one is added.
 */
package us.zoom.zphone.zpbx.ptt

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import audioroute.device.HeadsetUtil
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.AudioRouteController

/** Picks where the channel plays: speaker, earpiece, wired headset or Bluetooth, those present. */
class PttSwitchOutputAudioDialog : ZMDialogFragment() {
    companion object {
        private const val TAG = "PttSwitchOutputAudioDialog"

        @JvmStatic
        fun showDialog(fm: FragmentManager?) {
            if (fm == null || fm.findFragmentByTag(TAG) != null) return
            PttSwitchOutputAudioDialog().show(fm, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Route codes are 0 speaker (always added), 1 earpiece, 2 wired and 3 Bluetooth, in that
        // order. For example, with an earpiece and Bluetooth present types is [0,1,3]; tapping row
        // 2 passes 3, and the third argument is true.
        val types = ArrayList<Int>()
        types.add(0)
        if (AudioRouteController.getInstance().hasEarpiece()) types.add(1)
        if (HeadsetUtil.getInstance().isWiredHeadsetOn()) types.add(2)
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) types.add(3)
        val labels = types.map {
            getString(
                when (it) {
                    1 -> R.string.zm_description_btn_audio_source_ear_phone
                    2 -> R.string.zm_description_btn_audio_source_wired
                    3 -> R.string.zm_description_btn_audio_source_bluetooth
                    else -> R.string.zm_description_btn_audio_source_speaker_phone
                }
            )
        }.toTypedArray()
        // When the current audio type is not in types, indexOf gives -1 and no row starts checked.
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, types.indexOf(CmmPttAudioMgr.getAudioType())) { dialog, which ->
                CmmPttAudioMgr.switchAudioSource(types[which], true, types[which] == 3)
                dialog.dismiss()
            }
            .create()
    }
}
