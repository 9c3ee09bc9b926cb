package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's location manager: tells listeners the countries phone numbers can be verified in. */
class ISIPLocationMgrEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "ISIPLocationMgrEventSinkUI"
        private val INSTANCE: ISIPLocationMgrEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ISIPLocationMgrEventSinkUI() }

        @JvmStatic
        fun getInstance(): ISIPLocationMgrEventSinkUI = INSTANCE
    }

    interface LocationEventListener : ZpnsListener {
        /** The country list the engine was asked for ([result] 0: OK), or null when it could not be read. */
        fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int)
    }

    open class SimpleListener : LocationEventListener {
        override fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun OnCountryListUpdated(data: ByteArray?, result: Int) {
        Logger2.info(TAG, "OnCountryListUpdated %d", result)
        val list = data?.let { runCatching { PhoneProtos.CmmSIPCountryListProto.parseFrom(it) }.getOrNull() }
        for (listener in mListenerList.getAll()) {
            (listener as LocationEventListener).onCountryListUpdated(list, result)
        }
    }
}
