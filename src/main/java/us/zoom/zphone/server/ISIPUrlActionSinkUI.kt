/*
 * Receives URL-action and new-SMS events, opens the matching screen through the main service, and
 * then passes each event on to every registered listener. A single instance is built lazily and is
 * reached through Instance. HandleUrlAction and OnNewSMS are the guarded entry points: each calls
 * its Impl method and sends any Throwable to the default uncaught-exception handler instead of
 * letting it escape. nativeInit returns the native handle, and nativeUninit releases that handle
 * and then resets mNativeHandler.
 */
package us.zoom.zphone.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXUrlActionSMSParamProto
import kotlin.jvm.JvmStatic
import us.zoom.module.api.IMainService
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ZmSmsUtils
import us.zoom.proguard.ZpnsListener

class ISIPUrlActionSinkUI : ISIPBaseListenerUI() {

    companion object {
        const val TAG: String = "ISIPUrlActionSinkUI"

        /**
         * The instance is built on the first read of Instance, and SYNCHRONIZED mode ensures that
         * concurrent first reads still create only one instance.
         */
        private val instance: Lazy<ISIPUrlActionSinkUI> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPUrlActionSinkUI()
        }

        @JvmStatic
        val Instance: ISIPUrlActionSinkUI
            get() = instance.value
    }

    /**
     * A null or empty phone number does nothing at all. Otherwise the SIP call screen opens only
     * while a SIP call is in progress, but listeners are notified in either case.
     */
    private fun HandleUrlActionImpl(action: Int, phoneNumber: String?) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Logger2.i("ISIPUrlActionSinkUI", "HandleUrlActionImpl begin, %d, %s", action, phoneNumber)
            if (CmmSIPCallManager.getInstance().isSIPCallInProgress) {
                // If the service lookup gives null, the screen step is skipped without any error.
                val mainService = ServiceLocator3.getInstance()
                    .getService(IMainService::class.java) as IMainService?
                mainService?.showSIPCallFromSchema(phoneNumber, action)
            }
            // Every listener gets the same action and number, in array order, and each one is cast
            // to ISIPUrlActionSinkUIListener.
            val listeners: Array<ZpnsListener> = mListenerList.all
            val iterator: Iterator<*> = listeners.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ISIPUrlActionSinkUIListener).onUrlAction(action, phoneNumber)
            }
            Logger2.i("ISIPUrlActionSinkUI", "HandleUrlActionImpl end")
        }
    }

    /**
     * Null or zero-length data stops after the start log. A payload that fails to parse is logged
     * as an error and reaches neither the main service nor the listeners.
     */
    private fun OnNewSMSImpl(data: ByteArray?) {
        Logger2.i("ISIPUrlActionSinkUI", "OnNewSMSImpl start")
        if (data != null && data.size != 0) {
            var proto: CmmPBXUrlActionSMSParamProto? = null
            try {
                proto = CmmPBXUrlActionSMSParamProto.parseFrom(data)
            } catch (e: Exception) {
                // a failed parse leaves proto null
            }
            if (proto == null) {
                Logger2.e("ISIPUrlActionSinkUI", "OnNewSMSImpl: parse failed")
            } else {
                // PBX SMS takes precedence. When it is on, the new-SMS screen opens. When it is
                // off but PBX history is on, the history screen opens instead. When both are off,
                // no screen opens, but listeners still receive the parsed proto.
                if (ZmSmsUtils.isPBXSmsEnabled) {
                    val mainService = ServiceLocator3.getInstance()
                        .getService(IMainService::class.java) as IMainService?
                    mainService?.showPBXNewSMSFromSchema(proto)
                } else if (FeatureFlags.isPBXHistoryEnabled) {
                    val mainService = ServiceLocator3.getInstance()
                        .getService(IMainService::class.java) as IMainService?
                    mainService?.showPBXHistoryFromSchema(true)
                }
                val listeners: Array<ZpnsListener> = mListenerList.all
                val iterator: Iterator<*> = listeners.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ISIPUrlActionSinkUIListener).onNewSMS(proto)
                }
                Logger2.i("ISIPUrlActionSinkUI", "OnNewSMSImpl end")
            }
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * If no default uncaught-exception handler is set, the caught Throwable is dropped without any
     * notice.
     */
    protected fun HandleUrlAction(action: Int, phoneNumber: String?) {
        try {
            this.HandleUrlActionImpl(action, phoneNumber)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? =
                Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * This is the same guard as HandleUrlAction, applied to the SMS path.
     */
    protected fun OnNewSMS(data: ByteArray?) {
        try {
            this.OnNewSMSImpl(data)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? =
                Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    override fun nativeInit(): Long {
        return this.nativeInitImpl()
    }

    /**
     * The native side is released only when initialized() holds, and the handle is reset to 0L
     * afterwards.
     */
    override fun nativeUninit() {
        if (this.initialized()) {
            this.nativeUninitImpl(this.mNativeHandler)
            this.mNativeHandler = 0L
        }
    }

    /**
     * The empty bodies let a subclass override only the callback it needs.
     */
    open class ISIPUrlActionSinkUIListenerAdapter : ISIPUrlActionSinkUIListener {
        override fun onUrlAction(action: Int, phoneNumber: String?) {}

        override fun onNewSMS(proto: CmmPBXUrlActionSMSParamProto) {}
    }

    interface ISIPUrlActionSinkUIListener : ZpnsListener {
        fun onUrlAction(action: Int, phoneNumber: String?)
        fun onNewSMS(proto: CmmPBXUrlActionSMSParamProto)
    }
}
