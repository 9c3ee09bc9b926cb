package us.zoom.uicommon.fragment

import android.os.Bundle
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

        /**
         * True when a sheet may be shown under [tag]: the manager can still commit and no sheet
         * shows under that tag. [args] are handed to the one showing, if any.
         */
        @JvmStatic
        fun shouldShow(manager: FragmentManager, tag: String, args: Bundle?): Boolean {
            if (manager.isStateSaved) return false
            val existing = manager.findFragmentByTag(tag) ?: return true
            if (args != null && !existing.isStateSaved) {
                existing.arguments = args
            }
            return false
        }
    }
}
