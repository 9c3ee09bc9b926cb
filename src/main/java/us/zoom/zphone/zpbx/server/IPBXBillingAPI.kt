package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.ui.billing.listener.CmmBillingListener

/**
 * @desc PBX中计费相关接口
 */
class IPBXBillingAPI(private val nativeHandler: Long) {
    companion object {
        /**
         * Zero marks a missing native object. Every public method compares the handle with this
         * value before any native call and returns early when they match.
         */
        const val NULL_HANDLE = 0

        const val LOG_TAG = "CmmPBXBillingApi"
    }

    fun getNativeHandler(): Long {
        return nativeHandler
    }

    /**
     * 解除监听
     */
    fun releaseListener() {
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return
        }
        val uiListener = CmmBillingListener.getInstance()
        if (uiListener.initialized()) {
            // The sink is removed using the listener's native handle before nativeUninit runs, so
            // the removal call still gets the handle of an initialized listener. A listener that
            // was never initialized is left alone.
            removeEventSinkImpl(nativeHandler, uiListener.mNativeHandler)
            uiListener.nativeUninit()
            return
        }
    }

    /**
     * 注册监听
     */
    fun registerListener() {
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return
        }
        val uiListener = CmmBillingListener.getInstance()
        // init() runs only when the shared listener is not yet initialized. If init() returns
        // zero, no sink is set and the call does nothing.
        if (uiListener.initialized() || uiListener.init() != NULL_HANDLE.toLong()) {
            // 设置监听
            setEventSinkImpl(nativeHandler, uiListener.mNativeHandler)
        }
    }

    /**
     * 上报计费信息
     * @param proto 通话计费信息
     */
    fun uploadBillingProto(proto: PhoneProtos.CmmPBXBillingProto) {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return
        }
        val bsCallCost = proto.toByteArray()
        reportBillingHourImpl(nativeHandler, bsCallCost)
    }

    /**
     * 上报计费信息
     * @param callId 会话唯一标识。
     * @param billId 计费标识。
     * @return true：成功 false：失败
     */
    fun reportBillId(callId: String?, billId: String?): Boolean {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            return false
        }
        return reportBillIdImpl(nativeHandler, callId, billId)
    }

    /**
     * 生成计费标识
     */
    fun genBillId(): String? {
        // 如果传入的句柄为空直接返回
        if (nativeHandler == NULL_HANDLE.toLong()) {
            // With a zero handle this returns null, even though the native call is declared to
            // return a non-null String.
            return null
        }
        return genBillIdImpl(nativeHandler)
    }


    /**
     * 接口：取消计费事件监听
     * @param nativeHandler CmmPBXBillingAPI的原生句柄
     * @param sinkUINative PBX计费监听的原生句柄
     */
    private external fun removeEventSinkImpl(nativeHandler: Long, sinkUINative: Long)

    /**
     * 接口：设置计费事件监听
     * @param nativeHandler CmmPBXBillingAPI的原生句柄
     * @param sinkUINative PBX计费监听的原生句柄
     */
    private external fun setEventSinkImpl(nativeHandler: Long, sinkUINative: Long)

    /**
     * 接口：通话计费
     * @param nativeHandler CmmPBXBillingAPI的原生句柄
     * @param byteData bytes流
     */
    private external fun reportBillingHourImpl(nativeHandler: Long, byteData: ByteArray)

    /**
     * 接口：上报计费信息
     * @param nativeHandler CmmPBXBillingAPI的原生句柄
     * @param callId 通话id
     * @param billId 计费id
     */
    private external fun reportBillIdImpl(nativeHandler: Long, callId: String?, billId: String?): Boolean

    /**
     * 接口：生成计费标识
     * @param nativeHandler CmmPBXBillingAPI的原生句柄
     */
    private external fun genBillIdImpl(nativeHandler: Long): String
}
