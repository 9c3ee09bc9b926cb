package us.zoom.zphone.zpsi.server

import us.zoom.zphone.zpsi.CmmPSIServiceHelper

/**
 * The missed calls of the third-party PBX call log that the user has not seen yet: those after
 * the last time the missed list was left.
 */
class CallHistoryMgr private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallHistoryMgr() }

        @JvmStatic
        fun getInstance(): CallHistoryMgr = INSTANCE
    }

    private var seenUntil = 0L

    fun getMissedCallCount(): Int =
        CmmPSIServiceHelper.getInstance().getCallHistories(true).count { it.time > seenUntil }

    /** Marks every missed call so far as seen. */
    fun clearMissedCallCount() {
        seenUntil = CmmPSIServiceHelper.getInstance().getCallHistories(true).maxOfOrNull { it.time } ?: seenUntil
        CallHistoryUICallBack.getInstance().notifyCallHistoryChanged()
    }
}
