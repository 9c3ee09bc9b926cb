/*
 * Passes the native line manager's events to registered listeners, logging each one first.
 * OnLineEvent wraps the raw event code in SipLineEventData and calls only
 * SimpleSIPLineMgrEventSinkUIListener subclasses. Settings updates and registration results go to
 * every listener as a LineEventListener. The sink is a lazily created singleton bound to a native
 * handle by nativeInit and nativeUninit.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's phone-line manager: tells listeners when the user's line settings change. */
class ISIPLineMgrEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "ISIPLineMgrEventSinkUI"
        private val INSTANCE: ISIPLineMgrEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ISIPLineMgrEventSinkUI() }

        @JvmStatic
        fun getInstance(): ISIPLineMgrEventSinkUI = INSTANCE
    }

    interface LineEventListener : ZpnsListener {
        /** settings: the bits of the line settings that changed. */
        fun onLineSettingsUpdated(settings: Long) {}

        /** A line's registration answer: [line_id] and whether it is registered now. */
        fun OnRegisterResult(line_id: String, reg_result: us.zoom.proguard.SipRegisterResult?) {}
    }

    open class SimpleListener : LineEventListener {
        override fun onLineSettingsUpdated(settings: Long) {}
    }

    /**
     * Overrides nothing, because both LineEventListener methods already have empty defaults.
     */
    open class SIPLineMgrListenerAdapter : LineEventListener

    /** Also hears the events of each line (its key and what happened). */
    open class SimpleSIPLineMgrEventSinkUIListener : SimpleListener() {
        open fun onLineEvent(lineKey: String?, callCtrl: us.zoom.proguard.SipLineEventData?) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun OnLineEvent(lineKey: String?, event: Int) {
        Logger2.info(TAG, "OnLineEvent %s %d", lineKey, event)
        val data = us.zoom.proguard.SipLineEventData(event)
        // The as? cast skips listeners of other types, so plain LineEventListener and
        // SimpleListener instances never see line events.
        for (listener in mListenerList.getAll()) {
            (listener as? SimpleSIPLineMgrEventSinkUIListener)?.onLineEvent(lineKey, data)
        }
    }

    protected fun OnLineSettingsUpdated(settings: Long) {
        Logger2.info(TAG, "OnLineSettingsUpdated %d", settings)
        // The hard cast requires every registered listener to be a LineEventListener; any other
        // type throws and stops the loop.
        for (listener in mListenerList.getAll()) {
            (listener as LineEventListener).onLineSettingsUpdated(settings)
        }
    }

    protected fun OnRegisterResult(lineId: String?, registered: Boolean, respCode: Int) {
        Logger2.info(TAG, "OnRegisterResult %s %b", lineId, registered)
        // Both values are wrapped once for all listeners, and a null line ID reaches them as an
        // empty string because their parameter is non-null.
        val result = us.zoom.proguard.SipRegisterResult(registered, respCode)
        for (listener in mListenerList.getAll()) {
            (listener as LineEventListener).OnRegisterResult(lineId ?: "", result)
        }
    }
}
