package us.zoom.proguard

import android.view.View
import android.view.ViewGroup

/** Makes the views of the panel above the share (each added by the viewer to the container it gets). */
interface PanelViewProvider {
    fun createPanelViews(containerCallback: () -> ViewGroup): List<View>
}
