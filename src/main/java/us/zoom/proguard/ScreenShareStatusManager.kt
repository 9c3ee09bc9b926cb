package us.zoom.proguard

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The screen share's state holder. */
class ScreenShareStatusManager private constructor() {

    @get:JvmName("di")
    val di = Di()

    class Di {
        private val shareStatus = ShareStatus()

        fun shareStatus(): ShareStatus = shareStatus

        fun shareModeSelector(): ShareModeSelector = ShareModeSelector

        fun shareRequestHandler(): ShareRequestHandler = ShareRequestHandler

        private val flashLightManager = ShareFlashLightManager()

        /** The torch of the camera I share. */
        fun getFlashLightManager(): ShareFlashLightManager = flashLightManager

        fun getRotationController(): RotationController = RotationController

        private val statusListenerRegistry = StatusListenerRegistry()

        fun getStatusListenerRegistry(): StatusListenerRegistry = statusListenerRegistry

        fun getController(): Controller = Controller

        fun getShareConfig(): ConfAppHub.ShareConfig = ConfAppHub.ShareConfig
    }

    /** My screen share's course: the floating bar stops it; the engine's stop ends the capture. */
    object Controller {
        fun stopShare() = ShareServiceLocator.di.sharePresenter().stopShare()

        /** The engine stopped sending my share: the screen capture stops. */
        fun onShareStopped() = ShareServiceLocator.di.sharePresenter().screenHelper.run { if (isPrepared()) stop() }
    }

    /** Binds the listener of my screen share's course to the screen capture, for the lifecycle's life. */
    class StatusListenerRegistry {
        fun bindListener(listener: ScreenShareStatusListener, lifecycle: androidx.lifecycle.Lifecycle) =
            ShareServiceLocator.di.sharePresenter().screenHelper.initListener(listener, lifecycle)
    }

    /** My video's rotation changed: the share-out page re-lays its content. */
    object RotationController {
        fun onRotationChanged() = instance.notifications.notifyVideoRotationChanged()
    }

    fun getDi(): Di = di

    /** My share-out's state: the content it shows and whether the engine takes its frames. */
    val uiState: ShareStateHub.States
        get() = Companion.uiState

    val notifications = Notifications()

    /** The share-out page's notices: my video's rotation changed; a frame is asked for. */
    class Notifications {
        private val videoRotationChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        private val frameRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        fun getVideoRotationChanged(): SharedFlow<Unit> = videoRotationChanged

        fun notifyVideoRotationChanged() {
            videoRotationChanged.tryEmit(Unit)
        }

        fun frameRequests(): SharedFlow<Unit> = frameRequests

        fun requestFrame() {
            frameRequests.tryEmit(Unit)
        }

        private val presenterNotifications = MutableSharedFlow<ShareAlertMessage>(extraBufferCapacity = 8)
        private val externalExecutions = MutableSharedFlow<ExternalExecution>(extraBufferCapacity = 8)

        /** The share presenter's alerts, for the meeting screen to show. */
        fun presenterNotifications(): SharedFlow<ShareAlertMessage> = presenterNotifications

        /** The steps of a share action that the meeting screen carries out. */
        fun externalExecutions(): SharedFlow<ExternalExecution> = externalExecutions

        suspend fun send(alert: ShareAlertMessage) = presenterNotifications.emit(alert)

        suspend fun send(execution: ExternalExecution) = externalExecutions.emit(execution)
    }

    /** What the meeting screen lends the share-out page (its navigator); null while no meeting screen is up. */
    var api: ShareOutNavigatorProvider? = null

    /** The user's choice of what a screen share shows, handed to the share engine. */
    object ShareModeSelector {
        /** [singleApp]: one app's window; otherwise the entire screen. */
        fun select(singleApp: Boolean) {
            nativeSelectShareMode(singleApp)
        }

        @JvmStatic
        private external fun nativeSelectShareMode(singleApp: Boolean)
    }

    /** A pending share request, which the user may call off before it starts. */
    object ShareRequestHandler {
        /** Calls the request off; [byUser] when the user chose so, [dismissed] when the choice was closed without a button. */
        fun cancel(byUser: Boolean, dismissed: Boolean) {
            nativeCancelShareRequest(byUser, dismissed)
        }

        @JvmStatic
        private external fun nativeCancelShareRequest(byUser: Boolean, dismissed: Boolean)
    }

    /** The share as the share engine reports it. */
    class ShareStatus {
        /** Whether someone annotates on the share now. */
        val isAnnotationActive: Boolean
            get() = nativeIsAnnotationActive()

        private external fun nativeIsAnnotationActive(): Boolean

        /** Whether the engine holds my share paused. */
        val isSharePaused: Boolean
            get() = nativeIsSharePaused()

        /** Hands one frame of my share-out content to the engine. */
        fun sendFrame(bitmap: android.graphics.Bitmap) {
            nativeSendShareFrame(bitmap)
        }

        private external fun nativeIsSharePaused(): Boolean

        /** Takes whether I share from the engine (after a reconnect or a move between rooms). */
        fun syncShareStatus() = ShareStateHub.states.update(nativeIsSharing())

        fun refreshShareStatus() = syncShareStatus()

        /** The meeting screen is gone: no share of mine shows. */
        fun release() = ShareStateHub.states.update(false)

        private external fun nativeIsSharing(): Boolean

        private external fun nativeSendShareFrame(bitmap: android.graphics.Bitmap)
    }

    companion object {
        val instance = ScreenShareStatusManager()

        /** The share presenter's services; none before initialize and after release. */
        var outApi: ShareOutApi? = null
            private set

        fun initialize(context: android.content.Context, apiGenerator: () -> ShareOutApi) {
            outApi = apiGenerator()
        }

        fun release() {
            outApi = null
        }

        /** The share screens' state: whether a share of mine is under way (requested or running). */
        val uiState = ShareStateHub.States()

        /** The running share's parts (the one manager's). */
        val di: Di
            get() = instance.di
    }
}
