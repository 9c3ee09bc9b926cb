package us.zoom.uicommon.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Base of the in-meeting action sheets, one per tag. */
open class ZmBaseActionSheet : ZMDialogFragment() {

    companion object {
        /** Dismisses the sheet shown under [tag]; true when there was one. */
        @JvmStatic
        fun dismiss(manager: FragmentManager, tag: String): Boolean {
            val sheet = manager.findFragmentByTag(tag) as? DialogFragment ?: return false
            sheet.dismissAllowingStateLoss()
            return true
        }
    }
}
