package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment.PresentModeViewerFragment

/** The share feature's modules: the present-mode viewer. */
object ShareInitializer {
    fun getDi(): Di = Di

    /** The share feature's modules are ready for the meeting (the present-mode viewer is made on demand). */
    var initialized = false
        private set

    fun initialize(context: android.content.Context) {
        initialized = true
    }

    fun release() {
        initialized = false
    }

    object Di {
        fun getPresentModeModule(): PresentModeModule = PresentModeModule
    }

    object PresentModeModule {
        /** A new viewer each time (a fragment shows once). */
        fun getViewerFactory(): PresentModeViewerFactory = PresentModeViewerFragment.create()
    }
}
