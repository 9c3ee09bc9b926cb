package com.belrozo.videobox.conference.multiinst.video

import com.belrozo.videobox.confapp.VideoSessionMgr
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.MeetingContext

/** The video side of the conference the user is in: its context, video session and conference instance. */
object ZmVideoMultiInstHelper {

    private fun confInstType(): Int = ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType

    @JvmStatic
    fun getDefaultConfContext(): IDefaultConfContext? =
        if (nativeIsConfContextReady(confInstType())) IDefaultConfContext(confInstType()) else null

    @JvmStatic
    fun getVideoSessionMgr(): VideoSessionMgr? =
        if (nativeIsVideoSessionReady(confInstType())) VideoSessionMgr(confInstType()) else null

    /** The conference instance of that type, whose users the engine knows. */
    @JvmStatic
    fun getConfInstByType(confInstType: Int): MeetingContext.ConfInst = MeetingContext.ConfInst(confInstType)

    /** The device has more than one camera to switch between. */
    @JvmStatic
    fun canSwitchCamera(): Boolean = android.hardware.Camera.getNumberOfCameras() > 1

    /** Reactions float over the video (the floating reactions view shows). */
    @JvmStatic
    fun isBulletEmojiMode(): Boolean =
        com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isShowBulletEmojiView()

    @JvmStatic
    fun getConfInstance(): ConfInstance = ConfInstance(confInstType())

    /** The conference instance: confirms the audio/video preview and joins. */
    class ConfInstance(private val confInstType: Int) {
        fun userConfirmAVPreview(screenName: String, videoOn: Boolean, audioOn: Boolean, isPreviewOnly: Boolean): Boolean =
            nativeUserConfirmAVPreview(confInstType, screenName, videoOn, audioOn, isPreviewOnly)

        private external fun nativeUserConfirmAVPreview(
            confInstType: Int, screenName: String, videoOn: Boolean, audioOn: Boolean, isPreviewOnly: Boolean
        ): Boolean
    }

    private external fun nativeIsConfContextReady(confInstType: Int): Boolean
    private external fun nativeIsVideoSessionReady(confInstType: Int): Boolean
}
