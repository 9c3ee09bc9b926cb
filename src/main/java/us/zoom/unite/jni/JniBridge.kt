package us.zoom.unite.jni

/**
 * The bridge between the native engine and the web views: the web views the engine knows, by id,
 * each with the listener that takes messages for it.
 */
class JniBridge private constructor() {
    /** Takes a message for a web view's page, with the source it came from. */
    fun interface MessageListener {
        fun onRecvWebMessage(message: String, source: String)
    }

    class WebViewItem(private val messageListener: MessageListener?, private val messageSource: String) {
        fun getMessageListener(): MessageListener? = messageListener

        fun getMessageSource(): String = messageSource
    }

    private val webViews = HashMap<String, WebViewItem>()

    fun registerWebView(webViewId: String, item: WebViewItem) {
        webViews[webViewId] = item
    }

    fun findWebView(webViewId: String): WebViewItem? = webViews[webViewId]

    companion object {
        private val INSTANCE = JniBridge()

        @JvmStatic
        fun getInstance(): JniBridge = INSTANCE
    }
}
