package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A present-mode viewer: the controller its presenter drives it with and the share view it shows. */
interface PresentModeViewerFactory {
    fun getShareController(): ShareController

    fun getShareView(): ShareView

    interface ShareController {
        fun setPanelEnabled(enabled: Boolean)
        fun setPanelViewProvider(provider: PanelViewProvider)
        fun setPanelStatusProvider(provider: PanelStatusProvider)
        fun setViewStateHolder(holder: ViewStateHolder)
        fun setShareSourceProvider(provider: ShareSourceProvider)
        fun setContentController(controller: ContentController)

        /** Takes the share source to show from its provider again. */
        fun refreshSubscriptionNormalShare()

        /** Makes the panel's views again. */
        fun refreshExtensionUnit()
        fun updateBacksplash(path: String)
        fun changeShareDataSize(confInstType: Int, shareSourceId: Long, width: Int, height: Int)
        fun updateShareSource(confInstType: Int, shareSourceId: Long)
        fun updateWallpaper(wallpaperId: String, path: String)
    }

    interface ShareView {
        fun setControlCallback(callback: ShareViewControlCallback)
        fun getFragment(): Fragment

        /** Whether the viewer takes a horizontal scroll of dx itself (a zoomed share pans). */
        fun onHorizontalScroll(dx: Float): Boolean
        fun mapPosition(x: Float, y: Float): Pair<Float, Float>
        fun containsPoint(x: Float, y: Float): Boolean
        fun getRenderInfo(): PresentModeRect?
    }
}
