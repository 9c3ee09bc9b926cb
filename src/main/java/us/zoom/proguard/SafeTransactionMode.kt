package us.zoom.proguard

import androidx.fragment.app.Fragment

/** How a safe transaction commits: DEFAULT commits only while the state is not saved. */
sealed class SafeTransactionMode {
    enum class Commit { DEFAULT, ALLOW_STATE_LOSS }
}

/** Runs a transaction on the fragment's own fragment manager (the one that holds it), as [SafeTransactionHelper] does. */
fun Fragment.startSafeTransaction(mode: SafeTransactionMode.Commit, block: FragmentTransactionScope.() -> Unit) {
    if (!isAdded) return
    SafeTransactionHelper.run(parentFragmentManager) {
        setAllowStateLoss(mode == SafeTransactionMode.Commit.ALLOW_STATE_LOSS)
        block()
    }
}
