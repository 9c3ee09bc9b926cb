/*
 * Receives ISO country code updates as serialized protobuf bytes plus an int code. It decodes the
 * bytes, pushes the result into CmmSIPCallManager and then notifies the registered
 * ILocationServiceListener objects. The singleton instance is the one ILocationService initializes
 * and registers with native code. Its catch-all wrapper routes any Throwable from the update path
 * to the default uncaught-exception handler.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ISIPBaseListenerUI
import kotlin.LazyThreadSafetyMode

class ILocationServiceListenerUI : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "ILocationServiceListenerUI"

        /**
         * One SYNCHRONIZED lazy instance is shared with ILocationService, which initializes it and
         * passes its handle to native code.
         */
        @JvmStatic
        val instance: ILocationServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ILocationServiceListenerUI()
        }
    }

    interface ILocationServiceListener : ZpnsListener {
        fun onISOCountryCodeUpdated(queryInff: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, countryCode: Int)
    }

    /**
     * No-op default so subclasses override the callback only when they need it.
     */
    open class ILocationServiceListenerAdapter : ILocationServiceListener {
        override fun onISOCountryCodeUpdated(queryInff: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, countryCode: Int) {
            // default empty implementation
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeInitImpl(): Long

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun OnISOCountryCodeUpdated(info: ByteArray?, countryCode: Int) {
        try {
            OnISOCountryCodeUpdatedImpl(info, countryCode)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnISOCountryCodeUpdatedImpl(info: ByteArray?, countryCode: Int) {
        Logger2.info(TAG, "OnISOCountryCodeUpdatedImpl begin, countryCode=$countryCode")
        // On InvalidProtocolBufferException the method returns early, so neither the call manager
        // nor any listener sees the update.
        var queryInf: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto? = null
        try {
            queryInf = PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto.parseFrom(info)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("IDataServiceListenerUI", e, "OnISOCountryCodeUpdatedImpl, parse content failed!")
            return
        }
        // The call manager is updated before the listener loop, receiving the same parsed query
        // and countryCode first.
        CmmSIPCallManager.getInstance().updateISOCountryCode(queryInf, countryCode)

        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as ILocationServiceListener).onISOCountryCodeUpdated(queryInf, countryCode)
        }
        Logger2.info(TAG, "OnISOCountryCodeUpdatedImpl end")
    }

}
