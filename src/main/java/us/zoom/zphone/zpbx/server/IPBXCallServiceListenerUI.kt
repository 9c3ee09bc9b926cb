/*
 * Holds one process-wide sink for call-info events from the native phone engine: getInstance
 * creates it lazily on first use, nativeInit and nativeUninit tie it to a native handle, and
 * onCallInfoUpdated passes each changed call ID to the registered listeners.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Receives the phone engine's call-service events (a call's info changed) and hands them to its listeners. */
class IPBXCallServiceListenerUI private constructor() : ISIPBaseListenerUI() {

    companion object {
        private val INSTANCE: IPBXCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXCallServiceListenerUI()
        }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    open class SimpleCallServiceListener : ZpnsListener {
        open fun onCallInfoUpdated(callID: String?) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun onCallInfoUpdated(callID: String?) {
        // Only listeners that extend SimpleCallServiceListener are called; any other registered
        // ZpnsListener is skipped.
        mListenerList.getAll().filterIsInstance<SimpleCallServiceListener>().forEach { it.onCallInfoUpdated(callID) }
    }
}
