package com.belrozo.videobox.confapp.meeting.chat

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting chat of each conference instance; [getConfInst] is the one of the conference the user is in. */
class ZmChatMultiInstHelper private constructor() {

    fun getConfInst(): ConfChatInst =
        ConfChatInst(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType)

    /** One conference's meeting chat, as the engine keeps it. */
    class ConfChatInst(private val confInstType: Int) {
        fun getUnreadCount(): Int = nativeGetUnreadCount(confInstType)

        private external fun nativeGetUnreadCount(confInstType: Int): Int
    }

    companion object {
        private val instance = ZmChatMultiInstHelper()

        @JvmStatic
        fun getInstance(): ZmChatMultiInstHelper = instance
    }
}
