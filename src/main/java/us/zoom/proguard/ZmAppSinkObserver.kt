package us.zoom.proguard

/**
 * Listener of ZmAppSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ZmAppSinkObserver {
    fun onAppOpen(wvGUID: String, openResult: ByteArray) {
    }

    fun onChatAppStatusChange(wvGUID: String, appId: String, action: Int) {
    }

    fun onProductTokenExpired(wvGUID: String, type: Int) {
    }
}
