package com.belrozo.videobox.ptapp

import android.os.SystemClock
import us.zoom.proguard.Logger2

/**
 * Ends the client's performance spans of the chat list: the unread update and the sidebar sort, each timed from
 * its start ([startUpdateUnreadHandler], [startSortLeftBarHandler]) to the list's next finished layout.
 */
object ZoomPerfTelemetryHelper {
    private const val TAG = "ZoomPerfTelemetryHelper"
    private var updateUnreadStart = 0L
    private var sortLeftBarStart = 0L

    @JvmStatic
    fun startUpdateUnreadHandler() {
        updateUnreadStart = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun startSortLeftBarHandler() {
        sortLeftBarStart = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun addUpdateUnreadHandlerEnd() {
        if (updateUnreadStart == 0L) return
        Logger2.debug(TAG, "update unread: ${SystemClock.elapsedRealtime() - updateUnreadStart} ms")
        updateUnreadStart = 0L
    }

    @JvmStatic
    fun addSortLeftBarHandlerEnd() {
        if (sortLeftBarStart == 0L) return
        Logger2.debug(TAG, "sort left bar: ${SystemClock.elapsedRealtime() - sortLeftBarStart} ms")
        sortLeftBarStart = 0L
    }
}
