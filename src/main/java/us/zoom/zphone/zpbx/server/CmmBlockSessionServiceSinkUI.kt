/*
 * Singleton sink whose OnBlockedNumbersUpdated turns the engine's array into a list and hands it
 * to every registered listener. It is created lazily under a lock, and its native handle is made
 * by nativeInit and freed through releaseNative.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's block service: tells listeners which numbers were blocked or unblocked. */
class CmmBlockSessionServiceSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "CmmBlockSessionServiceSinkUI"
        private val INSTANCE: CmmBlockSessionServiceSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmBlockSessionServiceSinkUI() }

        @JvmStatic
        fun getInstance(): CmmBlockSessionServiceSinkUI = INSTANCE
    }

    interface BlockSessionListener : ZpnsListener {
        fun onBlockedNumbersUpdated(numbers: List<String>)
    }

    /**
     * Gives an empty default, so subclasses override only what they need.
     */
    open class SimpleListener : BlockSessionListener {
        override fun onBlockedNumbersUpdated(numbers: List<String>) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * A null array logs a count of 0 and delivers an empty list. Every entry of mListenerList is
     * cast to BlockSessionListener without a check, so an entry of any other type throws
     * ClassCastException.
     */
    protected fun OnBlockedNumbersUpdated(numbers: Array<String>?) {
        Logger2.info(TAG, "OnBlockedNumbersUpdated %d", numbers?.size ?: 0)
        val list = numbers?.toList() ?: emptyList()
        for (listener in mListenerList.getAll()) {
            (listener as BlockSessionListener).onBlockedNumbersUpdated(list)
        }
    }
}
