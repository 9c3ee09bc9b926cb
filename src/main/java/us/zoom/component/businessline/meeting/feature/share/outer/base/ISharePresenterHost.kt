package us.zoom.component.businessline.meeting.feature.share.outer.base

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ScreenShareStatusManager

/**
 * What the share presenter lends its parts: the app's context, the share engine's API, the scope
 * their work runs in and the notices the meeting screen shows. Each may be missing (null) while
 * no share presenter is up.
 */
interface ISharePresenterHost {
    val appCtx: Context?
    val api: Api?
    val lifecycleScope: CoroutineScope?
    val notifications: ScreenShareStatusManager.Notifications

    /** The share engine's API. */
    interface Api {
        fun getShareController(): ShareController
    }

    /** The share engine's actions on my share. */
    interface ShareController {
        fun canShareScreenForSDK(): Boolean

        /** Starts my share; false when the engine refuses it. */
        fun startShare(): Boolean

        fun shouldShowShareFileFromPtTip(): Boolean

        /** Asks the system for the screen capture, offering one app's window when [supportSingleAppShare]. */
        fun requestScreenSharePermission(supportSingleAppShare: Boolean)

        fun stopPresentToRoom(showPresentToRoomCancelStatus: Boolean)

        fun canShareAudio(): Boolean
    }
}
