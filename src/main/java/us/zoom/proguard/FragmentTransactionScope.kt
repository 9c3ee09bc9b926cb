/*
 * Wraps one FragmentTransaction. The add, replace, remove, show, hide and attach steps go straight
 * to it, while allowStateLoss and commitNow are only recorded until commit, where they choose
 * which of four commit calls is made. commit is internal, so callers only shape the transaction
 * and the helper that created the scope commits it.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/** The steps of one fragment transaction that [SafeTransactionHelper] commits. */
class FragmentTransactionScope(private val transaction: FragmentTransaction) {

    /** Whether the commit may lose state (made after the activity saved its state). */
    var allowStateLoss = false
        private set

    fun setAllowStateLoss(allow: Boolean) {
        allowStateLoss = allow
    }

    /** Whether the transaction runs at once (commitNow) instead of being posted. */
    var commitNow = false
        private set

    fun setCommitNow(now: Boolean) {
        commitNow = now
    }

    fun setReorderingAllowed(allowed: Boolean) {
        transaction.setReorderingAllowed(allowed)
    }

    fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit)
    }

    fun add(containerId: Int, fragment: Fragment) {
        add(containerId, fragment, null)
    }

    fun add(containerId: Int, fragment: Fragment, tag: String?) {
        transaction.add(containerId, fragment, tag)
    }

    fun replace(containerId: Int, fragment: Fragment) {
        transaction.replace(containerId, fragment)
    }

    fun replace(containerId: Int, fragment: Fragment, tag: String?) {
        transaction.replace(containerId, fragment, tag)
    }

    /**
     * A transaction put on the back stack must not use commitNow, which FragmentTransaction
     * rejects.
     */
    fun addToBackStack(name: String?) {
        transaction.addToBackStack(name)
    }

    fun remove(fragment: Fragment) {
        transaction.remove(fragment)
    }

    fun show(fragment: Fragment) {
        transaction.show(fragment)
    }

    fun hide(fragment: Fragment) {
        transaction.hide(fragment)
    }

    fun attach(fragment: Fragment) {
        transaction.attach(fragment)
    }

    internal fun commit() {
        // The flags may be set in any order before this; both true gives
        // commitNowAllowingStateLoss, only allowStateLoss gives commitAllowingStateLoss, neither
        // gives a plain posted commit.
        when {
            commitNow && allowStateLoss -> transaction.commitNowAllowingStateLoss()
            commitNow -> transaction.commitNow()
            allowStateLoss -> transaction.commitAllowingStateLoss()
            else -> transaction.commit()
        }
    }
}
