package com.belrozo.videobox.confapp.meeting.reaction

/** The meeting's emoji reactions; [getBulletEmojiCtrl] runs the floating ("bullet") reactions view. */
class ZmEmojiReactionMgr private constructor() {
    private val bulletEmojiCtrl = BulletEmojiCtrl()

    fun getBulletEmojiCtrl(): BulletEmojiCtrl = bulletEmojiCtrl

    /** Whether the floating reactions view is on screen; its view says so when it shows or hides. */
    class BulletEmojiCtrl {
        private var showBulletEmojiView = false

        fun isShowBulletEmojiView(): Boolean = showBulletEmojiView

        /** The host lets me react now. */
        fun isBulletEmojiAllowdNow(): Boolean =
            us.zoom.proguard.MeetingReactionHelper.isReactionAllowed(
                us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

        fun setShowBulletEmojiView(show: Boolean) {
            showBulletEmojiView = show
        }
    }

    companion object {
        private val instance = ZmEmojiReactionMgr()

        @JvmStatic
        fun getInstance(): ZmEmojiReactionMgr = instance
    }
}
