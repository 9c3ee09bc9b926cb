package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Runs a safe transaction on this fragment's child fragments (see SafeTransactionHelper). */
fun Fragment.startSafeTransaction(block: FragmentTransactionScope.() -> Unit) {
    SafeTransactionHelper.startSafeTransaction(this, block)
}

/** Runs a safe transaction on this activity's fragments (see SafeTransactionHelper). */
fun FragmentActivity.startSafeTransaction(block: FragmentTransactionScope.() -> Unit) {
    SafeTransactionHelper.startSafeTransaction(this, block)
}
