/*
 * A bottom sheet that reads a user id from its arguments and shows that participant's display name
 * in its title. The confirm button sends the engine's expel command for that id against the
 * current conference and then closes the sheet; the cancel button only closes it. The companion's
 * show() is the entry point: it packs the id under ARG_USER_ID, which onCreateView reads back with
 * requireArguments().
 */
package com.belrozo.videobox.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.CaptionsUtil
import us.zoom.videomeetings.R

/** Asks whether to remove a participant from the meeting; Remove has the engine expel them. */
open class ExpelUserBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_expel_user_sheet, container, false)
        val userId = requireArguments().getLong(ARG_USER_ID)
        val conf = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()
        // When no user matches the id, the name is the empty string, so the title is still
        // formatted, just without a name.
        val name = CaptionsUtil.getUser(conf, userId)?.let { CaptionsUtil.getDisplayName(it) } ?: ""
        view.findViewById<TextView>(R.id.txtExpelTitle).text = getString(R.string.zm_expel_user_title_aan13, name)
        view.findViewById<Button>(R.id.btnExpel).setOnClickListener {
            ZmMeetingSDKMgr.getMeetingSdk().confApi().userApi().handleUserCmd(conf, USER_CMD_EXPEL, userId)
            // dismissAllowingStateLoss lets the sheet close even after the host's state has been
            // saved, where dismiss() would throw.
            dismissAllowingStateLoss()
        }
        view.findViewById<Button>(R.id.btnExpelCancel).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        const val ARG_USER_ID = "user_id"
        private const val TAG = "ExpelUserBottomSheet"

        /** The engine's user command that expels a user. */
        const val USER_CMD_EXPEL = 3

        @JvmStatic
        fun show(fm: FragmentManager, userId: Long) {
            ExpelUserBottomSheet().apply { arguments = Bundle().apply { putLong(ARG_USER_ID, userId) } }.show(fm, TAG)
        }
    }
}
