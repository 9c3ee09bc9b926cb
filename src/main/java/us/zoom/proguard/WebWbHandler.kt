package us.zoom.proguard

import us.zoom.component.features.webwhiteboard.ZmWebWbMgr

/**
 * Hears the engine's web whiteboard callbacks for the session: it keeps the last whiteboard state and
 * asks ZmWebWbMgr to tell its observers (the toolbar) to refresh whenever that state changes.
 */
class WebWbHandler : UISinkObserver {

    var state: Int = 0
        private set
    var whiteboardId: String? = null
        private set
    var userId: Long = 0
        private set

    override fun onWebWBStateChanged(info: ConfInstInfo, state: Int, id: String?, userId: Long) {
        this.state = state
        this.whiteboardId = id
        this.userId = userId
        ZmWebWbMgr.notifyWbWebStatusRefresh()
    }
}
