/*
 * Keeps one lazily created sink for the native PBX module's status changes, tied to a native
 * handle by nativeInit and nativeUninit; OnModuleStatusChanged hands each pair of previous and new
 * status values to the registered listeners.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Receives the native PBX module's status changes (1: the module is up). */
class IPBXModuleListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IPBXModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPBXModuleListenerUI() }

        @JvmStatic
        fun getInstance(): IPBXModuleListenerUI = INSTANCE
    }

    interface PBXModuleListener : ZpnsListener {
        fun onModuleStatusChanged(pre: Int, now: Int)
    }

    open class PBXModuleListenerAdapter : PBXModuleListener {
        override fun onModuleStatusChanged(pre: Int, now: Int) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun OnModuleStatusChanged(pre: Int, now: Int) {
        // Only PBXModuleListener instances are called, including subclasses of
        // PBXModuleListenerAdapter; other listeners are skipped, and both values are passed on as
        // received.
        mListenerList.getAll().filterIsInstance<PBXModuleListener>().forEach { it.onModuleStatusChanged(pre, now) }
    }
}
