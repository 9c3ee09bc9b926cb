package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Runs an install step while its page is still shown. */
object ZappInstallChecker {
    @JvmStatic
    fun checkAndRun(fragment: Fragment, startParam: String, block: () -> Unit) {
        if (fragment.isAdded) block()
    }
}
