package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/**
 * The meeting SDK's APIs of the join flow: the conference instances with their audio/video preview
 * and names, and the preview settings, as the engine keeps them.
 */
object MeetingSdkApiSet {

    fun confInst(): ConfInstApi = ConfInstApi

    fun settings(): SettingsApi = SettingsApi

    object ConfInstApi {
        /** The first conference: the main meeting. */
        fun getFirst(): ConfInstInfo = MeetingSessionImpl.MAIN_CONF_INST

        fun getCurrent(): ConfInstInfo = ConfAppHub.getConfService().getCurrentConfInstInfo()

        fun avPreviewMgr(): AvPreviewMgr = AvPreviewMgr

        fun nameMgr(): NameMgr = NameMgr
    }

    object AvPreviewMgr {
        /** The audio choices the preview offers, or null while the engine has none. */
        fun status(confInstInfo: ConfInstInfo): ConfAppProtos.AVPreviewStatus? =
            nativeGetAVPreviewStatus(confInstInfo.confInstType)?.let { ConfAppProtos.AVPreviewStatus.parseFrom(it) }

        fun confirmAudioType(confInstInfo: ConfInstInfo, audioType: Int) =
            nativeUserConfirmAudioType(confInstInfo.confInstType, audioType)

        fun notifyLogin(confInstInfo: ConfInstInfo, reason: String) =
            nativeNotifyPTStartLogin(confInstInfo.confInstType, reason)

        private external fun nativeGetAVPreviewStatus(confInstType: Int): ByteArray?

        private external fun nativeUserConfirmAudioType(confInstType: Int, audioType: Int)

        private external fun nativeNotifyPTStartLogin(confInstType: Int, reason: String)
    }

    object NameMgr {
        fun displayName(confInstInfo: ConfInstInfo): String = nativeGetMyScreenName(confInstInfo.confInstType) ?: ""

        fun launchReason(confInstInfo: ConfInstInfo): Int = nativeGetLaunchReason(confInstInfo.confInstType)

        private external fun nativeGetMyScreenName(confInstType: Int): String?

        private external fun nativeGetLaunchReason(confInstType: Int): Int
    }

    object SettingsApi {
        fun previewSettings(): PreviewSettings = PreviewSettings
    }

    object PreviewSettings {
        /** Whether the video preview shows before each join (the user's setting). */
        fun isAlwaysShow(confInstInfo: ConfInstInfo): Boolean = nativeIsAlwaysShowPreview(confInstInfo.confInstType)

        private external fun nativeIsAlwaysShowPreview(confInstType: Int): Boolean
    }
}
