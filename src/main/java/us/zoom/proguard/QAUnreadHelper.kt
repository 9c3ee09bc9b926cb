package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's unread Q&A questions, as the engine counts them (the new Q&A or the legacy one). */
object QAUnreadHelper {
    private fun confInstType(): Int = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType

    @JvmStatic
    fun isNewQAEnabled(): Boolean = nativeIsNewQAEnabled(confInstType())

    @JvmStatic
    fun getNewQAUnreadCount(): Int = nativeGetUnreadQACount(confInstType(), true)

    @JvmStatic
    fun getLegacyQAUnreadCount(): Int = nativeGetUnreadQACount(confInstType(), false)

    @JvmStatic
    private external fun nativeIsNewQAEnabled(confInstType: Int): Boolean

    @JvmStatic
    private external fun nativeGetUnreadQACount(confInstType: Int, newQA: Boolean): Int
}
