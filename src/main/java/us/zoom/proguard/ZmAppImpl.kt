package us.zoom.proguard

/** What the app answers when the apps sink asks (injected into ZmAppSink). */
interface ZmAppImpl {
    fun getExtraRequestHeaders(wvGUID: String): Map<String, String>
}
