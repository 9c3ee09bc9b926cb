package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Runs a safe transaction on this fragment's child fragments (see SafeTransactionHelper). */
fun Fragment.startSafeTransaction(block: FragmentTransactionScope.() -> Unit) {
    SafeTransactionHelper.startSafeTransaction(this, block)
}
