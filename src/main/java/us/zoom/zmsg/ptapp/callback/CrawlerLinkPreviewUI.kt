/*
 * One shared instance keeps the listeners and relays three engine callbacks to them. The two
 * download results pass through as they come; the crawl result arrives as raw bytes and is parsed
 * once here, so every listener gets the same CrawlLinkResponse.
 */
package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos

/** The engine's link-preview callbacks (crawled links, their favicons and pictures), handed to the listeners. */
class CrawlerLinkPreviewUI private constructor() {
    interface ICrawlerLinkPreviewUIListener {
        fun OnDownloadFavicon(result: Int, req_id: String?)
        fun OnDownloadImage(result: Int, req_id: String?)
        fun OnLinkCrawlResult(resp: IMProtos.CrawlLinkResponse?)
    }

    /** A listener that does nothing until overridden. */
    open class SimpleCrawlerLinkPreviewUIListener : ICrawlerLinkPreviewUIListener {
        override fun OnDownloadFavicon(result: Int, req_id: String?) {}
        override fun OnDownloadImage(result: Int, req_id: String?) {}
        override fun OnLinkCrawlResult(resp: IMProtos.CrawlLinkResponse?) {}
    }

    /**
     * A LinkedHashSet keeps add order for dispatch and drops a listener added twice.
     */
    private val listeners = LinkedHashSet<ICrawlerLinkPreviewUIListener>()

    fun addListener(listener: ICrawlerLinkPreviewUIListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ICrawlerLinkPreviewUIListener) {
        listeners.remove(listener)
    }

    /**
     * toList() snapshots the set, so a listener may add or remove listeners from its callback
     * without disturbing this loop.
     */
    fun OnDownloadFavicon(result: Int, reqId: String?) = listeners.toList().forEach { it.OnDownloadFavicon(result, reqId) }

    fun OnDownloadImage(result: Int, reqId: String?) = listeners.toList().forEach { it.OnDownloadImage(result, reqId) }

    fun OnLinkCrawlResult(content: ByteArray?) {
        // Null content gives listeners a null response; malformed bytes throw from parseFrom
        // before any listener is called.
        val resp = content?.let { IMProtos.CrawlLinkResponse.parseFrom(it) }
        listeners.toList().forEach { it.OnLinkCrawlResult(resp) }
    }

    companion object {
        private val instance = CrawlerLinkPreviewUI()

        @JvmStatic
        fun getInstance(): CrawlerLinkPreviewUI = instance
    }
}
