package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI

/** The engine's phone-line manager: which lines are the user's, the PBX integration's settings, line events. */
class SipLineManager private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SipLineManager() }

        @JvmStatic
        fun getInstance(): SipLineManager = INSTANCE

        @JvmStatic
        private external fun isMyLineImpl(lineKey: String): Boolean

        @JvmStatic
        private external fun getSipPhoneIntegrationImpl(): ByteArray?

        @JvmStatic
        private external fun isLineRegisteredImpl(): Boolean

        @JvmStatic
        private external fun hasValidatedCallerDidImpl(): Boolean

        @JvmStatic
        private external fun getPrimaryDidListImpl(): Array<String>?

        @JvmStatic
        private external fun getCallerIdImpl(): ByteArray?
    }

    /** Whether the user's own phone line is registered with the phone server. */
    fun isLineRegistered(): Boolean = isLineRegisteredImpl()

    /** Whether the user has a caller ID (DID) the server has validated for calling out. */
    fun hasValidatedCallerDid(): Boolean = hasValidatedCallerDidImpl()

    /** The user's primary direct numbers (DIDs), or null when there are none. */
    fun getPrimaryDidList(): List<String>? = getPrimaryDidListImpl()?.toList()

    /** The caller ID calls go out with, or null when none is set. */
    fun getCallerIdProto(): PhoneProtos.CmmSIPCallerIdProto? =
        getCallerIdImpl()?.let { runCatching { PhoneProtos.CmmSIPCallerIdProto.parseFrom(it) }.getOrNull() }

    /** A caller ID can be used when it is the blocked (anonymous) one or has a number to show. */
    fun isCallerIdValid(callerId: PhoneProtos.CmmSIPCallerIdProto?): Boolean =
        callerId != null && (callerId.isTypeBlock || !callerId.displayNumber.isNullOrEmpty())

    fun isMyLine(lineKey: String?): Boolean = !lineKey.isNullOrEmpty() && isMyLineImpl(lineKey)

    /** The third-party PBX integration's settings (its voicemail number), or null when there is none. */
    fun getSipPhoneIntegration(): PhoneProtos.SipPhoneIntegration? =
        getSipPhoneIntegrationImpl()?.let { runCatching { PhoneProtos.SipPhoneIntegration.parseFrom(it) }.getOrNull() }

    fun addListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) = ISIPLineMgrEventSinkUI.getInstance().addListener(listener)

    fun removeListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) = ISIPLineMgrEventSinkUI.getInstance().removeListener(listener)
}
