package us.zoom.unite.jni

import java.io.File
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.Logger2

/**
 * The bridge between the native engine and the web views: the web views the engine knows, by id,
 * each with the listener that takes messages for it, and the app state the engine is told. The
 * engine is not here (stand-in): what it is told is logged.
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

    /** Where the web pages' downloads are saved: the app's own "download" folder. */
    class DownloadHelper {
        fun getDefaultDownloadPath(): String =
            File(AppContextHolder.getContext().filesDir, "download").apply { mkdirs() }.path
    }

    private val webViews = HashMap<String, WebViewItem>()

    private val downloadHelper = DownloadHelper()

    fun getDownloadHelper(): DownloadHelper = downloadHelper

    fun registerWebView(webViewId: String, item: WebViewItem) {
        webViews[webViewId] = item
    }

    fun findWebView(webViewId: String): WebViewItem? = webViews[webViewId]

    /** Tells the engine's web apps the zone and its offset from UTC in minutes. */
    fun onTimeZoneChanged(timeZoneId: String, offsetMinutes: Int) {
        Logger2.info(TAG, "onTimeZoneChanged %s %d", timeZoneId, offsetMinutes)
    }

    fun onTimeFormatChanged(is24HourFormat: Boolean) {
        Logger2.info(TAG, "onTimeFormatChanged %b", is24HourFormat)
    }

    fun onSwitchFrontBack(isFront: Boolean) {
        Logger2.info(TAG, "onSwitchFrontBack %b", isFront)
    }

    companion object {
        private const val TAG = "JniBridge"
        private val INSTANCE = JniBridge()

        @JvmStatic
        fun getInstance(): JniBridge = INSTANCE
    }
}
