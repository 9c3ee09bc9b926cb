package us.zoom.proguard

/** The screen share's state holder. */
class ScreenShareStatusManager private constructor() {

    val di = Di()

    class Di {
        private val shareStatus = ShareStatus()

        fun shareStatus(): ShareStatus = shareStatus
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
    }
}
