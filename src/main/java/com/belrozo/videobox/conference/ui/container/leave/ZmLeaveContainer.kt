package com.belrozo.videobox.conference.ui.container.leave

import us.zoom.uicommon.activity.ZMActivity

/** Where the meeting screen shows its leave choices (leave, or end for all when I host). */
fun interface ZmLeaveContainer {
    fun showLeaveUI(activity: ZMActivity)
}

/** The leave container the meeting screen registered, for bars that have none of their own. */
class ZmLeaveContainerManager private constructor() {
    private var defaultContainer: ZmLeaveContainer? = null

    fun setDefaultContainer(container: ZmLeaveContainer?) {
        defaultContainer = container
    }

    fun getDefaultContainer(): ZmLeaveContainer? = defaultContainer

    companion object {
        private val instance = ZmLeaveContainerManager()

        @JvmStatic
        fun getInstance(): ZmLeaveContainerManager = instance
    }
}
