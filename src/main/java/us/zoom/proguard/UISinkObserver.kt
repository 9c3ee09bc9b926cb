package us.zoom.proguard

/**
 * Listener of ZmWebWbUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface UISinkObserver {
    fun onTrySharePTWhiteboard(info: ConfInstInfo) {
    }

    fun onExportFile(info: ConfInstInfo, fileName: String?, data: ByteArray?) {
    }

    fun onWebWBStateChanged(info: ConfInstInfo, state: Int, id: String?, userId: Long) {
    }
}
