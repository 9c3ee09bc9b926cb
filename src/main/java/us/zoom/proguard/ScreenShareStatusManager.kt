package us.zoom.proguard

/** The screen share's state holder. */
class ScreenShareStatusManager private constructor() {

    val di = Di()

    class Di {
        private val shareStatus = ShareStatus()

        fun shareStatus(): ShareStatus = shareStatus

        fun shareModeSelector(): ShareModeSelector = ShareModeSelector

        fun shareRequestHandler(): ShareRequestHandler = ShareRequestHandler
    }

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
    }

    companion object {
        val instance = ScreenShareStatusManager()

        /** The share screens' state: whether a share of mine is under way (requested or running). */
        val uiState = ShareStateHub.States()

        /** The running share's parts (the one manager's). */
        val di: Di
            get() = instance.di
    }
}
