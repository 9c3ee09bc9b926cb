package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/** Sink of the engine's location manager: the countries a number can be set up in (SipLocationMgr.requestCountryList). */
class ISIPLocationMgrEventSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "ISIPLocationMgrEventSinkUI"
        private val INSTANCE: ISIPLocationMgrEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ISIPLocationMgrEventSinkUI() }

        @JvmStatic
        fun getInstance(): ISIPLocationMgrEventSinkUI = INSTANCE
    }

    interface LocationMgrListener : ZpnsListener {
        fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int)
    }

    open class SimpleListener : LocationMgrListener {
        override fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int) {}
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /** The engine's answer to requestCountryList: the country list (null when it does not parse) and its result code. */
    protected fun OnCountryListUpdated(data: ByteArray?, result: Int) {
        val list = try {
            data?.let { PhoneProtos.CmmSIPCountryListProto.parseFrom(it) }
        } catch (e: Exception) {
            Logger2.error(TAG, e, "OnCountryListUpdated: parse failed")
            null
        }
        for (listener in mListenerList.getAll()) {
            (listener as LocationMgrListener).onCountryListUpdated(list, result)
        }
    }
}
