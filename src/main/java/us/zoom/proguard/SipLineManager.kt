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
    }

    fun isMyLine(lineKey: String?): Boolean = !lineKey.isNullOrEmpty() && isMyLineImpl(lineKey)

    /** The third-party PBX integration's settings (its voicemail number), or null when there is none. */
    fun getSipPhoneIntegration(): PhoneProtos.SipPhoneIntegration? =
        getSipPhoneIntegrationImpl()?.let { runCatching { PhoneProtos.SipPhoneIntegration.parseFrom(it) }.getOrNull() }

    fun addListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) = ISIPLineMgrEventSinkUI.getInstance().addListener(listener)

    fun removeListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) = ISIPLineMgrEventSinkUI.getInstance().removeListener(listener)
}
