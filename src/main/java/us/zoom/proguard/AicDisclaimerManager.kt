package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/**
 * The AI Companion's disclaimer in a conference instance (null: the one the user is in), as the
 * engine keeps it: its text, whether the user must agree, whether the host lets it be stopped, and
 * the user's answer.
 */
object AicDisclaimerManager {
    private fun type(confInstInfo: ConfInstInfo?): Int =
        confInstInfo?.confInstType ?: ConfInstanceManager.getInstance().getConfInstType()

    /** The customized disclaimer (title, description, link), or null when the engine has none. */
    fun getDisclaimerPrivacy(): ConfAppProtos.DisclaimerPrivacy? =
        nativeGetDisclaimerPrivacy(type(null))?.let { ConfAppProtos.DisclaimerPrivacy.parseFrom(it) }

    fun getDescriptionText(confInstInfo: ConfInstInfo?): String = nativeGetDescriptionText(type(confInstInfo)) ?: ""

    fun needsAgreement(confInstInfo: ConfInstInfo?): Boolean = nativeNeedsAgreement(type(confInstInfo))

    fun isHostStopAllowed(confInstInfo: ConfInstInfo?): Boolean = nativeIsHostStopAllowed(type(confInstInfo))

    /** AI Companion plus (the user's own AI companion) rather than the host's. */
    fun isPlusMode(confInstInfo: ConfInstInfo?): Boolean = nativeIsPlusMode(type(confInstInfo))

    fun setAiAgreed(confInstInfo: ConfInstInfo?, agreed: Boolean) = nativeSetAiAgreed(type(confInstInfo), agreed)

    fun setAiEnabled(confInstInfo: ConfInstInfo?, enabled: Boolean) = nativeSetAiEnabled(type(confInstInfo), enabled)

    @JvmStatic private external fun nativeGetDisclaimerPrivacy(confInstType: Int): ByteArray?
    @JvmStatic private external fun nativeGetDescriptionText(confInstType: Int): String?
    @JvmStatic private external fun nativeNeedsAgreement(confInstType: Int): Boolean
    @JvmStatic private external fun nativeIsHostStopAllowed(confInstType: Int): Boolean
    @JvmStatic private external fun nativeIsPlusMode(confInstType: Int): Boolean
    @JvmStatic private external fun nativeSetAiAgreed(confInstType: Int, agreed: Boolean): Boolean
    @JvmStatic private external fun nativeSetAiEnabled(confInstType: Int, enabled: Boolean): Boolean
}

/** Asks the host to stop the AI Companion (the engine sends the request). */
object AicStopRequestHelper {
    @JvmStatic
    fun askHostToStop(): Boolean = nativeAskHostToStop(ConfInstanceManager.getInstance().getConfInstType())

    @JvmStatic
    private external fun nativeAskHostToStop(confInstType: Int): Boolean
}

object AicLeaveHelper {
    /** Leaves the meeting: the user declined the AI Companion. */
    @JvmStatic
    fun leaveMeeting(host: ConfActivityHost) = MeetingLeaveHelper.leaveMeeting(host)
}
