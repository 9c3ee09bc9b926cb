package com.belrozo.videobox.conference.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.BoRoomHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** Asks whether to end all breakout rooms; End all rooms ends them in the engine. */
open class ZmNewEndAllBORoomsDialog : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.zm_tablet_msg_end_all_bo)
            .setPositiveButton(R.string.zm_bo_btn_end_all_bo_331718) { _, _ -> BoRoomHelper.endAllRooms() }
            .setNegativeButton(R.string.zm_btn_cancel, null).create()

    companion object {
        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            ZmNewEndAllBORoomsDialog().show(manager, ZmNewEndAllBORoomsDialog::class.java.name)
        }
    }
}

/** The same ask for the new breakout rooms' framework. */
class ZmNewBOEndAllBORoomsDialog : ZmNewEndAllBORoomsDialog() {
    companion object {
        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            ZmNewBOEndAllBORoomsDialog().show(manager, ZmNewBOEndAllBORoomsDialog::class.java.name)
        }
    }
}
