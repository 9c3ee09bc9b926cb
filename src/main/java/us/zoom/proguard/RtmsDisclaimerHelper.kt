package us.zoom.proguard

/** The user's answer to a real-time media streaming (RTMS) app's disclaimer, told to the engine. */
object RtmsDisclaimerHelper {
    @JvmStatic
    fun recordAgreement(agree: Boolean, disclaimerId: String): Boolean =
        nativeAgreeDisclaimer(ConfInstanceManager.getInstance().getConfInstType(), disclaimerId, agree)

    fun recordAgreement(confInstType: Int, agree: Boolean, disclaimerId: String): Boolean =
        nativeAgreeDisclaimer(confInstType, disclaimerId, agree)

    @JvmStatic
    private external fun nativeAgreeDisclaimer(confInstType: Int, disclaimerId: String, agree: Boolean): Boolean
}
