package us.zoom.zphone.server

import us.zoom.proguard.RegisterResult
import us.zoom.proguard.ZpnsListener

/** The engine's sink for the third-party phone's call service (registration, call ends); hands events to its listeners. */
class ICallServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: ICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ICallServiceListenerUI() }

        @JvmStatic
        fun getInstance(): ICallServiceListenerUI = INSTANCE
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    // Called from native code.
    protected fun OnRegisterResult(registered: Boolean, code: Int) {
        val result = RegisterResult(registered, code)
        for (listener in mListenerList.getAll()) (listener as? CallServiceListener)?.OnRegisterResult(result)
    }

    // Called from native code.
    protected fun OnCallTerminate(callId: String, reason: Int) {
        for (listener in mListenerList.getAll()) (listener as? CallServiceListener)?.OnCallTerminate(callId, reason)
    }

    // Called from native code when a call starts (type: incoming or outgoing).
    protected fun OnNewCallGenerated(callId: String, type: Int) {
        for (listener in mListenerList.getAll()) (listener as? CallServiceListener)?.OnNewCallGenerated(callId, type)
    }

    interface CallServiceListener : ZpnsListener {
        fun OnRegisterResult(result: RegisterResult)
        fun OnCallTerminate(callId: String, reason: Int)
        fun OnNewCallGenerated(callId: String, type: Int)
    }

    open class CallServiceListenerAdapter : CallServiceListener {
        override fun OnRegisterResult(result: RegisterResult) {}
        override fun OnCallTerminate(callId: String, reason: Int) {}
        override fun OnNewCallGenerated(callId: String, type: Int) {}
    }
}
