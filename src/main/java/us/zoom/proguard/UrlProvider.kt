package us.zoom.proguard

/** The service's web site, on the web domain the engine keeps. */
object UrlProvider {
    @JvmStatic
    fun getWebBaseUrl(): String = UrlHelper.webDomain()
}
