package us.zoom.proguard

/**
 * Listener of ZmWebWbEventSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface EventSinkObserver {
    fun onWebviewSinkRegistered(info: ConfInstInfo, type: Int, sink: Long) {
    }

    fun onWebviewSinkUnRegistered(info: ConfInstInfo, type: Int) {
    }

    fun onSinkLoadUrl(info: ConfInstInfo, type: Int, url: String?) {
    }

    fun onSinkPostJSMessageTo(info: ConfInstInfo, type: Int, json: String?) {
    }
}
