package com.belrozo.videobox.confapp.meeting.report

import androidx.fragment.app.FragmentActivity

/** Reports a problem with the meeting to the service, as the engine sends it. */
class ZmInMeetingReportMgr private constructor() {

    /** Reports from the waiting room (isJBH: waiting for the host rather than to be admitted). */
    fun startReportFromWaitingRoom(activity: FragmentActivity, isJBH: Boolean): Boolean =
        nativeReportIssueFromWaitingRoom(isJBH)

    private external fun nativeReportIssueFromWaitingRoom(isJBH: Boolean): Boolean

    companion object {
        private val instance = ZmInMeetingReportMgr()

        @JvmStatic
        fun getInstance(): ZmInMeetingReportMgr = instance
    }
}
