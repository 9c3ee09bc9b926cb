package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment.PresentModeViewerFragment

/** The share feature's modules: the present-mode viewer. */
object ShareInitializer {
    fun getDi(): Di = Di

    object Di {
        fun getPresentModeModule(): PresentModeModule = PresentModeModule
    }

    object PresentModeModule {
        /** A new viewer each time (a fragment shows once). */
        fun getViewerFactory(): PresentModeViewerFactory = PresentModeViewerFragment.create()
    }
}
