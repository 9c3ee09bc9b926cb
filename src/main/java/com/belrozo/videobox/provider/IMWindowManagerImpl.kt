/*
 * Forwards every page-window call to a master PageStack, which tracks FragmentActivity pages by
 * name. updateWindowCacheStratety turns the caller's cache flags into a ThreadDestroyStrategy for
 * that stack. clear swaps in a fresh master, so later calls act on the new stack.
 */
package com.belrozo.videobox.provider

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.provider.stack.ThreadDestroyStrategy
import us.zoom.bridge.core.interfaces.service.PageWindowManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageStack

class IMWindowManagerImpl : PageWindowManager {
    companion object {
        private const val TAG = "IMWindowManagerImpl"
    }

    private var mMasterPageStack: PageStack = PageStack()
    private var mSecondaryPage: PageStack? = null

    override fun clear() {
        // The reference is taken before clear(), so mSecondaryPage points at the same object that
        // clear() is then called on, not at a copy.
        mSecondaryPage = mMasterPageStack
        mMasterPageStack.clear()
        mMasterPageStack = PageStack()
    }

    override fun erase(name: String, element: FragmentActivity) {
        mMasterPageStack.erase(name, element)
    }

    override fun record(name: String, element: FragmentActivity) {
        mMasterPageStack.record(name, element)
    }

    override fun register(name: String, record: FragmentActivity) {
        // Failures from register and unregister are logged and swallowed, unlike erase and record,
        // whose exceptions reach the caller.
        try {
            mMasterPageStack.register(name, record)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "[register]")
        }
    }

    override fun revertStrategy() {
        mMasterPageStack.revertStrategy()
    }

    override fun unregister(name: String, record: FragmentActivity) {
        try {
            mMasterPageStack.unregister(name, record)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "[unregister]")
        }
    }

    override fun updateWindowCacheStratety(strategy: PageWindowManager.CacheStrategy) {
        // Branches are checked in order, so isSingleInstance wins whatever the other flags say.
        // Otherwise unique and singleTop pick the strategy: false/true gives SingleTop, true/false
        // gives UniqueInstance, true/true gives UniqueInstanceAndViolentClearMiddleInstances, and
        // false/false falls through to Duplicates.
        when {
            strategy.isSingleInstance() -> mMasterPageStack.updateStrategy(ThreadDestroyStrategy.SingleInstance)
            !strategy.isUnique() && strategy.isSingleTop() -> mMasterPageStack.updateStrategy(ThreadDestroyStrategy.SingleTop)
            strategy.isUnique() && !strategy.isSingleTop() -> mMasterPageStack.updateStrategy(ThreadDestroyStrategy.UniqueInstance)
            strategy.isUnique() && strategy.isSingleTop() -> mMasterPageStack.updateStrategy(ThreadDestroyStrategy.UniqueInstanceAndViolentClearMiddleInstances)
            else -> mMasterPageStack.updateStrategy(ThreadDestroyStrategy.Duplicates)
        }
    }
}
