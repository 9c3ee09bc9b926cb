package us.zoom.proguard

/** The web pages of the service's site (privacy policy, terms of service), on the web domain the engine keeps. */
object UrlHelper {
    @JvmStatic
    fun getZmUrlPrivacyPolicy(): String = webDomain() + "/privacy"

    @JvmStatic
    fun getZmUrlTermsofService(): String = webDomain() + "/terms"

    internal fun webDomain(): String = "https://" + (nativeGetWebDomain() ?: "")

    private external fun nativeGetWebDomain(): String?
}
