/*
 * A single process-wide object receives the engine's Avaya feature-button callbacks and hands each
 * one to every listener in its list that is a ButtonServiceListener. Subscribers such as
 * FNUButtonHelper subclass ButtonServiceListener, override the events they need, and add
 * themselves to the list.
 */
package us.zoom.zphone.zpsi.server.avaya

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** The engine's sink for Avaya feature-button events (requests, status, actions); hands them to its listeners. */
class IAvayaButtonServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IAvayaButtonServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IAvayaButtonServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IAvayaButtonServiceListenerUI = INSTANCE
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    /**
     * Listeners of any other type in the shared list are skipped, so one list can hold sinks of
     * several kinds.
     */
    private fun each(action: (ButtonServiceListener) -> Unit) {
        for (listener in mListenerList.getAll()) {
            (listener as? ButtonServiceListener)?.let(action)
        }
    }

    // Called from native code.
    protected fun OnButtonRequestResult(buttonId: String, errorCode: Int) = each { it.onButtonRequestResult(buttonId, errorCode) }

    // Called from native code.
    protected fun OnButtonStatusChanged(buttonId: String, prevStatus: Int, status: Int) =
        each { it.onButtonStatusChanged(buttonId, prevStatus, status) }

    /** Called from native code; [warnings] holds warning codes and their values in turns. */
    protected fun OnButtonActionResult(buttonId: String, success: Boolean, errorCode: Int, warnings: IntArray?) {
        // The flat array pairs each warning code with its value, so [5, 1, 7, 2] becomes {5=1,
        // 7=2}. With an odd length such as [5, 1, 7], the range stops at index 0 and the unpaired
        // 7 is dropped. A repeated code keeps its last value, and a null array gives an empty map.
        val extraWarnings = HashMap<Int, Int>()
        if (warnings != null) {
            for (i in 0 until warnings.size - 1 step 2) extraWarnings[warnings[i]] = warnings[i + 1]
        }
        each { it.onButtonActionResult(buttonId, success, errorCode, extraWarnings) }
    }

    // Called from native code.
    protected fun OnButtonUpdated(buttonId: String) = each { it.onButtonUpdated(buttonId) }

    // Called from native code.
    protected fun OnCallUpdated(callId: String?) = each { it.onCallUpdated(callId) }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    open class ButtonServiceListener : ZpnsListener {
        open fun onButtonRequestResult(buttonId: String, errorCode: Int) {}
        open fun onButtonStatusChanged(buttonId: String, prevStatus: Int, status: Int) {}
        open fun onButtonActionResult(buttonId: String, success: Boolean, errorCode: Int, extraWarnings: Map<Int, Int>) {}
        open fun onButtonUpdated(buttonId: String) {}
        open fun onCallUpdated(callId: String?) {}
    }
}
