/*
 * A remove-participant bottom sheet that adds nothing to ExpelUserBottomSheet except a show method
 * that passes the participant's id.
 */
package com.belrozo.videobox.conference.ui.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.view.ExpelUserBottomSheet

/** The meeting screen's remove-participant sheet. */
class ZmNewExpelUserBottomSheet : ExpelUserBottomSheet() {
    companion object {
        private const val TAG = "ZmNewExpelUserBottomSheet"

        @JvmStatic
        fun show(fm: FragmentManager, userId: Long) {
            // The id goes into the arguments bundle under ARG_USER_ID, so it survives the fragment
            // being recreated.
            ZmNewExpelUserBottomSheet().apply { arguments = Bundle().apply { putLong(ARG_USER_ID, userId) } }.show(fm, TAG)
        }
    }
}
