package us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.ContentController
import us.zoom.proguard.PanelStatusProvider
import us.zoom.proguard.PanelViewProvider
import us.zoom.proguard.PresentModeRect
import us.zoom.proguard.PresentModeViewerFactory
import us.zoom.proguard.PresentModeViewerViewModel
import us.zoom.proguard.ShareIntent
import us.zoom.proguard.ShareSourceProvider
import us.zoom.proguard.ShareViewControlCallback
import us.zoom.proguard.ViewStateHolder
import us.zoom.proguard.ViewerHost

/**
 * A present-mode viewer fragment: its view model, what its presenter set on it (the host) and the
 * controller and share view it is driven through. Subclasses observe the view model's state once
 * their view is made (initObservers).
 */
abstract class BasePresentModeViewerFragment : Fragment(), PresentModeViewerFactory {

    private val viewerHost = ViewerHost()

    private var viewModel: PresentModeViewerViewModel? = null

    fun getViewModel(): PresentModeViewerViewModel? = viewModel

    fun getViewerHost(): ViewerHost = viewerHost

    abstract fun initObservers()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[PresentModeViewerViewModel::class.java].also { it.bind(viewerHost) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewerHost.viewStateHolder?.isHidden = hidden
        viewModel?.dispatch(ShareIntent.HiddenChanged(hidden))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }

    private val shareController = object : PresentModeViewerFactory.ShareController {
        override fun setPanelEnabled(enabled: Boolean) {
            viewerHost.panelEnabled = enabled
        }

        override fun setPanelViewProvider(provider: PanelViewProvider) {
            viewerHost.panelViewProvider = provider
        }

        override fun setPanelStatusProvider(provider: PanelStatusProvider) {
            viewerHost.panelStatusProvider = provider
        }

        override fun setViewStateHolder(holder: ViewStateHolder) {
            viewerHost.viewStateHolder = holder
        }

        override fun setShareSourceProvider(provider: ShareSourceProvider) {
            viewerHost.shareSourceProvider = provider
        }

        override fun setContentController(controller: ContentController) {
            viewerHost.contentController = controller
        }

        override fun refreshSubscriptionNormalShare() {
            viewModel?.dispatch(ShareIntent.Refresh)
        }

        override fun refreshExtensionUnit() {
            viewModel?.dispatch(ShareIntent.RefreshPanel)
        }

        override fun updateBacksplash(path: String) {
            viewModel?.dispatch(ShareIntent.BackgroundIntent)
        }

        override fun changeShareDataSize(confInstType: Int, shareSourceId: Long, width: Int, height: Int) {
            viewModel?.dispatch(ShareIntent.ShareContentSizeIntent(confInstType, shareSourceId, width.toFloat() to height.toFloat()))
        }

        override fun updateShareSource(confInstType: Int, shareSourceId: Long) {
            viewModel?.dispatch(ShareIntent.ReloadIntent(confInstType, shareSourceId))
        }

        override fun updateWallpaper(wallpaperId: String, path: String) {
            viewModel?.dispatch(ShareIntent.WallpaperIntent(wallpaperId, path))
        }
    }

    private val shareView = object : PresentModeViewerFactory.ShareView {
        override fun setControlCallback(callback: ShareViewControlCallback) {
            viewerHost.controlCallback = callback
        }

        override fun getFragment(): Fragment = this@BasePresentModeViewerFragment

        override fun onHorizontalScroll(dx: Float): Boolean = viewModel?.onHorizontalScroll(dx) == true

        override fun mapPosition(x: Float, y: Float): Pair<Float, Float> {
            val rect = getRenderInfo() ?: return x to y
            return (x - rect.left) / rect.width to (y - rect.top) / rect.height
        }

        override fun containsPoint(x: Float, y: Float): Boolean = getRenderInfo()?.contains(x, y) == true

        override fun getRenderInfo(): PresentModeRect? = viewModel?.getShareUnitPosition()?.value
    }

    override fun getShareController(): PresentModeViewerFactory.ShareController = shareController

    override fun getShareView(): PresentModeViewerFactory.ShareView = shareView
}
