/*
 * Wraps a native cellular-companion object reached through a long handle and forwards
 * verification, number binding, relay-number, push-reply and network-detection requests to
 * external functions. Every public method except getNativeHandle first checks the handle. When the
 * handle is 0, the method returns false, null or nothing without calling native code. The
 * relay-number list comes back as protobuf bytes, which are parsed into beans here. setEventSink
 * initializes the IPBXCellularCompanionServiceEventSinkUI instance if needed and registers it.
 * removeEventSink unregisters it and uninitializes it, so a later setEventSink must initialize it
 * again.
 */
package us.zoom.zphone.zpbx.ui.cellular

import com.belrozo.videobox.ptapp.PhoneProtos
import java.util.ArrayList
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils

class IPBXCellularCompanionService(mNativeHandler: Long) {
    companion object {
        const val TAG = "IPBXCellularCompanionService"
    }

    /**
     * This handle is the only state held, and it never changes after construction, so a service
     * made with 0 stays inert for its whole life.
     */
    private val nativeHandle: Long = mNativeHandler

    fun sendVerifyCode(iso_code: String?, verification_number: String?, radioButtonType: Int): Boolean {
        // Each check returns before reaching native code; for example, an empty iso_code returns
        // false even with a valid handle and number.
        if (nativeHandle == 0L)
            return false
        if (StringUtils.isEmptyOrNull(iso_code))
            return false
        if (StringUtils.isEmptyOrNull(verification_number))
            return false
        // The !! assertions rely on the empty-or-null checks above having rejected null values.
        return requestSendVerifyCodeImpl(nativeHandle, iso_code!!, verification_number!!, radioButtonType)
    }

    private external fun requestSendVerifyCodeImpl(
        nativeHandle: Long,
        verification_iso_code: String,
        verification_number: String,
        radioButtonType: Int
    ): Boolean

    fun getNativeHandle(): Long {
        return nativeHandle
    }

    fun getTempRelayNumberList(): ArrayList<CmmCellularRelayNumberBean>? {
        if (nativeHandle == 0L) {
            return null
        }

        val reqBytes = getTempRelayNumberListImpl(nativeHandle)
        // A null or zero-length reply is treated as no list, so callers get the same null as for a
        // handle of 0.
        if (reqBytes == null || reqBytes.isEmpty()) {
            return null
        }

        var requestedProto: PhoneProtos.CmmCellularRelayNumberListProto? = null
        var ret: ArrayList<CmmCellularRelayNumberBean>? = null
        try {
            // Parse errors and any exception thrown while converting to beans are logged and
            // swallowed, which leaves ret null.
            requestedProto = PhoneProtos.CmmCellularRelayNumberListProto.parseFrom(reqBytes)
            ret = CmmCellularRelayNumberBean.fromProtoList(requestedProto!!)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getTempRelayNumberList parse failed")
        }

        return ret
    }

    private external fun getTempRelayNumberListImpl(nativeHandle: Long): ByteArray?

    fun isVerifiedCellularMode(): Boolean {
        if (nativeHandle == 0L)
            return false
        return getVerifiedCellularModeImpl(nativeHandle)
    }

    private external fun getVerifiedCellularModeImpl(nativeHandle: Long): Boolean

    fun getVerifiedMobileNumber(): String? {
        if (nativeHandle == 0L)
            return null
        return getVerifiedMobileNumberImpl(nativeHandle)
    }

    private external fun getVerifiedMobileNumberImpl(nativeHandle: Long): String?

    fun getVerifiedResourceID(): String? {
        if (nativeHandle == 0L)
            return null
        return getVerifiedResourceIDImpl(nativeHandle)
    }

    private external fun getVerifiedResourceIDImpl(nativeHandle: Long): String?

    fun isVerifiedWifiMode(): Boolean {
        if (nativeHandle == 0L)
            return false
        return getVerifiedWIFIModeImpl(nativeHandle)
    }

    private external fun getVerifiedWIFIModeImpl(nativeHandle: Long): Boolean

    fun isAdapterNetworkOK(): Boolean {
        if (nativeHandle == 0L)
            return false
        return isAdapterNetworkOKImpl(nativeHandle)
    }

    private external fun isAdapterNetworkOKImpl(nativeHandle: Long): Boolean

    fun removeEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        val eventSinkUI = IPBXCellularCompanionServiceEventSinkUI.instance
        if (!eventSinkUI.initialized()) {
            return
        }
        // The sink handle is read and unregistered before nativeUninit, while the sink is still
        // initialized.
        removeEventSinkImpl(nativeHandle, eventSinkUI.getMNativeHandler())
        eventSinkUI.nativeUninit()
    }

    private external fun removeEventSinkImpl(nativeHandle: Long, sinkUIHandle: Long)

    fun setEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        val eventSinkUI = IPBXCellularCompanionServiceEventSinkUI.instance
        if (!eventSinkUI.initialized()) {
            // Initializes the sink on first use; an init result of 0 skips registration without
            // any signal to the caller.
            if (eventSinkUI.init() == 0L)
                return
        }
        // When the sink was already initialized, this passes the same sink handle to the native
        // object again.
        setEventSinkImpl(nativeHandle, eventSinkUI.getMNativeHandler())
    }

    private external fun setEventSinkImpl(nativeHandle: Long, sinkUIHandle: Long)

    fun verifyCellularCountryCode(isoCode: String): Boolean {
        if (nativeHandle == 0L)
            return false
        return requestVerifyCellularCountryCodeImpl(nativeHandle, isoCode)
    }

    private external fun requestVerifyCellularCountryCodeImpl(nativeHandle: Long, isoCode: String): Boolean

    fun bindMobileNumber(number: String, countryCode: String, verifyCode: String, verifyType: Int): Boolean {
        if (nativeHandle == 0L)
            return false
        // countryCode and verifyType go to the native parameters named areacode and
        // verificationId.
        return requestBindMobileNumberImpl(nativeHandle, number, countryCode, verifyCode, verifyType)
    }

    private external fun requestBindMobileNumberImpl(nativeHandle: Long, number: String, areacode: String, verificationCode: String, verificationId: Int): Boolean

    fun unbindMobileNumber(number: String): Boolean {
        if (nativeHandle == 0L)
            return false
        return requestUnbindMobileNumberImpl(nativeHandle, number)
    }

    private external fun requestUnbindMobileNumberImpl(nativeHandle: Long, number: String): Boolean

    fun updateCellularCompanionMode(enableWifi: Boolean, enableCellular: Boolean): Boolean {
        if (nativeHandle == 0L)
            return false
        return requestUpdateCellularCompanionModeImpl(nativeHandle, enableWifi, enableCellular)
    }

    private external fun requestUpdateCellularCompanionModeImpl(nativeHandle: Long, enableWifi: Boolean, enableCellular: Boolean): Boolean

    fun requestCellularCompanionInfo(bLazyMode: Boolean, uDelaySeconds: Int, iReason: Int): Boolean {
        if (nativeHandle == 0L)
            return false
        // All three arguments are passed through unchanged, with no range check on the delay or
        // reason values.
        return requestCellularCompanionInfoImpl(nativeHandle, bLazyMode, uDelaySeconds, iReason)
    }

    private external fun requestCellularCompanionInfoImpl(nativeHandle: Long, bLazyMode: Boolean, uDelaySeconds: Int, iReason: Int): Boolean

    fun getCurrentResourceID(): String? {
        if (nativeHandle == 0L)
            return null
        return getCurrentResourceIDImpl(nativeHandle)
    }

    private external fun getCurrentResourceIDImpl(nativeHandle: Long): String?

    fun cacheIncomingRelayNumber(callerNumber: String, outboundDid: String, relayNumber: String, mode: Int) {
        // This method has no result, so with a handle of 0 the cache request is dropped silently.
        if (nativeHandle == 0L)
            return
        cacheIncomingRelayNumberImpl(nativeHandle, callerNumber, outboundDid, relayNumber, mode)
    }

    private external fun cacheIncomingRelayNumberImpl(nativeHandle: Long, callerNumber: String, outboundDid: String, relayNumber: String, mode: Int)

    fun replyToPush(sid: String, set: String, sipLb: String, serverId: String, traceId: String) : Boolean {
        if (nativeHandle == 0L)
            return false
        // The five strings map in order to pushSid, boxSet, boxSipLb, boxServerId and boxTraceId
        // on the native side.
        return replyToPushImpl(nativeHandle, sid, set, sipLb, serverId, traceId)
    }

    private external fun replyToPushImpl(nativeHandle: Long, pushSid: String, boxSet: String, boxSipLb: String, boxServerId: String, boxTraceId: String) : Boolean

    fun requestRelayNumber(outboundDid: String, destinationNumber: String) : Boolean {
        if (nativeHandle == 0L)
            return false
        return requestRelayNumberImpl(nativeHandle, outboundDid, destinationNumber)
    }

    private external fun requestRelayNumberImpl(nativeHandle: Long, outboudDid: String, destNumber: String) : Boolean

    fun detectAdapterNetwork(bEnable : Boolean) : Boolean {
        if (nativeHandle == 0L)
            return false
        return requestDetectAdapterNetworkImpl(nativeHandle, bEnable)
    }

    private external fun requestDetectAdapterNetworkImpl(nativeHandle: Long, bEnable : Boolean) : Boolean

}
