package us.zoom.proguard

/** What the app answers when the apps web-view sink asks (injected into ZmAppWebviewSink). */
interface ZmAppWebviewImpl {
    fun getWebviewVersionInUse(webviewId: String, runningEnv: Int): String
}
