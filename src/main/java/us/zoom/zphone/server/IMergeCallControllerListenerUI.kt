/*
 * Turns the native merge controller's remote-member events into calls on
 * MergeCallControllerListener: the engine calls OnCallRemoteMemberEvent with the member as
 * serialized bytes, which are parsed once and handed to each listener. The native counterpart
 * exists once a listener has been added, since addListener runs init, and nativeUninit frees it
 * only while the handle is nonzero.
 */
package us.zoom.zphone.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ZpnsListener

/** The engine's sink for merged (conference) calls: a remote member joins, leaves or changes. */
class IMergeCallControllerListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IMergeCallControllerListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMergeCallControllerListenerUI() }

        @JvmStatic
        fun getInstance(): IMergeCallControllerListenerUI = INSTANCE
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    // Called from native code; [member] is a CmmSIPCallRemoteMemberProto's bytes.
    protected fun OnCallRemoteMemberEvent(callId: String?, event: Int, member: ByteArray?, eventFlag: Int) {
        // A null or unparsable member reaches listeners as null, so the exception does not escape
        // this method and the event is still sent.
        val proto = member?.let { runCatching { PhoneProtos.CmmSIPCallRemoteMemberProto.parseFrom(it) }.getOrNull() }
        // Listeners that are not MergeCallControllerListener are passed over by the safe cast.
        for (listener in mListenerList.getAll()) {
            (listener as? MergeCallControllerListener)?.onCallRemoteMemberEvent(callId, event, proto, eventFlag)
        }
    }

    interface MergeCallControllerListener : ZpnsListener {
        fun onCallRemoteMemberEvent(callId: String?, event: Int, member: PhoneProtos.CmmSIPCallRemoteMemberProto?, eventFlag: Int)
    }

    open class MergeCallControllerListenerAdapter : MergeCallControllerListener {
        override fun onCallRemoteMemberEvent(callId: String?, event: Int, member: PhoneProtos.CmmSIPCallRemoteMemberProto?, eventFlag: Int) {}
    }
}
