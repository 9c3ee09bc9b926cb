package us.zoom.unite.delegate

/**
 * Per web view id, the close requests for the screen that shows it (a dialog or a new window):
 * a request reaches the listeners set for that id; cleaning the channel drops them.
 */
object ZmUniteEventChannels {
    private val closeListeners = HashMap<String, MutableList<() -> Unit>>()

    fun observeClose(webViewId: String, listener: () -> Unit) {
        closeListeners.getOrPut(webViewId) { mutableListOf() }.add(listener)
    }

    fun removeCloseObserver(webViewId: String, listener: () -> Unit) {
        closeListeners[webViewId]?.remove(listener)
    }

    fun closeWebView4Result(webViewId: String) {
        closeListeners[webViewId]?.toList()?.forEach { it() }
    }

    fun cleanChannel(webViewId: String) {
        closeListeners.remove(webViewId)
    }
}
