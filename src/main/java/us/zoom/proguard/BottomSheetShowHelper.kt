package us.zoom.proguard

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a sheet only when it is safe: not after the manager saved its state, and not a second
 * time under one tag unless [replaceIfExist] asks to dismiss the one showing first.
 */
object BottomSheetShowHelper {

    @JvmStatic
    fun safeShow(fragment: DialogFragment, manager: FragmentManager, tag: String, replaceIfExist: Boolean) {
        if (prepare(manager, tag, replaceIfExist)) {
            fragment.show(manager, tag)
        }
    }

    @JvmStatic
    fun safeShowNow(fragment: DialogFragment, manager: FragmentManager, tag: String, replaceIfExist: Boolean) {
        if (prepare(manager, tag, replaceIfExist)) {
            fragment.showNow(manager, tag)
        }
    }

    private fun prepare(manager: FragmentManager, tag: String, replaceIfExist: Boolean): Boolean {
        if (manager.isStateSaved || manager.isDestroyed) {
            return false
        }
        val existing = manager.findFragmentByTag(tag) ?: return true
        if (!replaceIfExist) {
            return false
        }
        (existing as? DialogFragment)?.dismissAllowingStateLoss()
            ?: manager.beginTransaction().remove(existing).commitNowAllowingStateLoss()
        return true
    }
}
