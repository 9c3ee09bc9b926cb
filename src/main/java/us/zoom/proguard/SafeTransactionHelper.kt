package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Runs a fragment transaction only when its fragment manager can take it: never on a destroyed
 * manager, and after the state was saved only if the transaction allows state loss. A skipped
 * transaction is logged, not thrown.
 */
object SafeTransactionHelper {

    private const val TAG = "SafeTransactionHelper"

    @JvmStatic
    fun startSafeTransaction(activity: FragmentActivity, block: FragmentTransactionScope.() -> Unit) {
        run(activity.supportFragmentManager, block)
    }

    /** The transaction runs on the fragment's child fragments. */
    @JvmStatic
    fun startSafeTransaction(fragment: Fragment, block: FragmentTransactionScope.() -> Unit) {
        if (!fragment.isAdded) {
            Logger2.warn(TAG, "startSafeTransaction skipped, fragment not added: $fragment")
            return
        }
        run(fragment.childFragmentManager, block)
    }

    /** The transaction runs on the fragment's own fragment manager, committed as [mode] says. */
    @JvmStatic
    fun startSafeTransaction(fragment: Fragment, mode: TransactionMode, block: FragmentTransactionScope.() -> Unit) {
        fragment.startSafeTransaction(
            if (mode == TransactionMode.AllowStateLoss) SafeTransactionMode.Commit.ALLOW_STATE_LOSS else SafeTransactionMode.Commit.DEFAULT,
            block,
        )
    }

    internal fun run(manager: FragmentManager, block: FragmentTransactionScope.() -> Unit) {
        if (manager.isDestroyed) {
            Logger2.warn(TAG, "startSafeTransaction skipped, fragment manager destroyed")
            return
        }
        val scope = FragmentTransactionScope(manager.beginTransaction())
        scope.block()
        if (manager.isStateSaved && !scope.allowStateLoss) {
            Logger2.warn(TAG, "startSafeTransaction skipped, state already saved")
            return
        }
        scope.commit()
    }
}
