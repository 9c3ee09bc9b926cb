/*
 * Accepts serialized web-view action payloads, decodes them into UnifyWebViewActionProto, lets
 * PhoneActionUtils handle them, and then notifies every registered listener. OnActionReceived is
 * the guarded entry point: it delegates to OnActionReceivedImpl, and any Throwable becomes a call
 * to the default uncaught handler plus a false result. A single instance is created lazily and is
 * reached through Instance.
 */
package us.zoom.zphone.server

import com.belrozo.videobox.ptapp.PTAppProtos.UnifyWebViewActionProto
import java.io.IOException
import kotlin.jvm.JvmStatic
import us.zoom.proguard.Logger2
import us.zoom.proguard.PhoneActionUtils

class PhoneServiceIActionHandlerUI : ISIPBaseListenerUI() {

    companion object {
        const val TAG: String = "PhoneServiceIActionHandlerUI"
        
        private val instance: Lazy<PhoneServiceIActionHandlerUI> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PhoneServiceIActionHandlerUI()
        }

        @JvmStatic
        val Instance: PhoneServiceIActionHandlerUI
            get() = instance.value
    }
    
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * This interface is used to receive the events of phone service
     */
    interface PhoneServiceIActionHandler {

        /**
         * The default body does nothing. The action passed in may be null.
         */
        fun onAction(action: UnifyWebViewActionProto?, jsCallId: String) {
        }
    }

    fun OnActionReceived(action: ByteArray?, jsCallId: String): Boolean {
        return try {
            OnActionReceivedImpl(action, jsCallId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), e)
            false
        }
    }

    /**
     * Null data is not treated as failure: the handler and the listeners all receive a null
     * action. Bytes that fail to parse return false at once, skipping both. Listeners are notified
     * whatever handleAction returns, and the result only decides the return value.
     */
    fun OnActionReceivedImpl(data: ByteArray?, jsCallId: String): Boolean {
        Logger2.i(TAG, "OnActionReceivedImpl begin, jsCallId:$jsCallId")
        var actionProto: UnifyWebViewActionProto? = null
        if (data != null) {
            actionProto = try {
                UnifyWebViewActionProto.parseFrom(data)
            } catch (ex: IOException) {
                Logger2.e(TAG, ex, "OnActionReceivedImpl parse data failed!")
                return false
            }
        }
        val success: Boolean = PhoneActionUtils.handleAction(actionProto, jsCallId)

        val listeners = mListenerList.all
        listeners.forEach { listener ->
            (listener as PhoneServiceIActionHandler).onAction(actionProto, jsCallId)
        }
        Logger2.i(
            TAG,
            "OnActionReceivedImpl end, jsCallId:$jsCallId, result:$success",
        )
        return success
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)
}
