package com.belrozo.videobox.confapp.meeting.chat

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting chat of each conference instance; [getConfInst] is the one of the conference the user is in. */
class ZmChatMultiInstHelper private constructor() {

    fun getConfInst(): ConfChatInst =
        ConfChatInst(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType)

    /** Whether the meeting's chat is off for me. */
    fun isChatOff(): Boolean = nativeIsChatOff(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType)

    /** The unread meeting-chat messages of the conference the user is in. */
    fun getUnreadCount(): Long = getConfInst().getUnreadCount().toLong()

    private external fun nativeIsChatOff(confInstType: Int): Boolean

    /** One conference's meeting chat, as the engine keeps it. */
    class ConfChatInst(private val confInstType: Int) {
        fun getUnreadCount(): Int = nativeGetUnreadCount(confInstType)

        fun getConfContext(): com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext? =
            com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper.getDefaultConfContext()

        private external fun nativeGetUnreadCount(confInstType: Int): Int
    }

    companion object {
        private val instance = ZmChatMultiInstHelper()

        @JvmStatic
        fun getInstance(): ZmChatMultiInstHelper = instance
    }
}
