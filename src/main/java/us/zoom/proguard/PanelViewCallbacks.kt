package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The host of a share viewer's panel (the views above the share): whether it is on, the context its
 * views are made in, and the taps on the share's area.
 */
interface PanelViewCallbacks {
    /** The context the panel's views are made in (they go in the container), or null once the host is gone. */
    fun provideContext(containerCallback: () -> ViewGroup, panelViewList: List<View>): Context?

    fun isEnabled(): Boolean

    fun onClickGlobalArea(x: Float, y: Float)

    fun isPanelDisabled(): Boolean = !isEnabled()

    fun getPanelStatus(): PanelStatusProvider.Status =
        if (isEnabled()) PanelStatusProvider.Status.Shown else PanelStatusProvider.Status.Hidden

    /** Adds the host's panel views to the list; the context the viewer's own view is then made in. */
    fun attachPanelViews(containerCallback: () -> ViewGroup, list: MutableList<View>): Context? =
        provideContext(containerCallback, list)

    /** A tap on the share's area is a tap on the meeting's global area. */
    fun onTap(x: Float, y: Float) = onClickGlobalArea(x, y)
}
