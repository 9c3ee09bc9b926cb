/*
 * Connects a panel host to a present-mode share viewer obtained through dependency injection.
 * `initialize` registers providers, a view state holder, a content controller and a control
 * callback with the viewer's share controller and view. It then starts listening for share-source
 * updates and normal-share size changes. Small private adapter classes keep a reference to this
 * instance and route viewer callbacks back into it or into the host. `release` stops the listeners
 * and drops the panel presenter, and an initialized flag makes repeated `initialize` or `release`
 * calls do nothing.
 */
package us.zoom.component.businessline.meeting.feature.scene.shareviewer.present_mode

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.BacksplashManager
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ContentController
import us.zoom.proguard.Logger2
import us.zoom.proguard.PanelStatusProvider
import us.zoom.proguard.PanelViewCallbacks
import us.zoom.proguard.PanelViewProvider
import us.zoom.proguard.PresentModeViewController
import us.zoom.proguard.PresentModeViewerFactory
import us.zoom.proguard.PurePresentModePresenter
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareContentSize
import us.zoom.proguard.ShareInitializer
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ShareRenderHandler
import us.zoom.proguard.ShareSourceProvider
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ShareUIObserver
import us.zoom.proguard.ShareViewControlCallback
import us.zoom.proguard.SimpleCoroutineScope
import us.zoom.proguard.ViewStateHolder
import us.zoom.proguard.WallpaperLoadListener

/**
 * `isPanelDisabled`, `getPanelStatus` and `attachPanelViews` are called unqualified but are not
 * defined in this class, so they come from the implemented interfaces, either as defaults or
 * through delegation to `host`.
 */
class PurePresentModeInstance(
    private val host: PanelViewCallbacks,
) : PurePresentModePresenter,
    PanelViewCallbacks by host {

    companion object {
        private const val LOG_TAG = "PurePresentModeInstance"
    }

    /**
     * Lazy with no synchronization, so the first access must not race across threads; it is
     * resolved on first use, usually inside `initialize`.
     */
    private val session: PresentModeViewerFactory by lazy(LazyThreadSafetyMode.NONE) {
        ShareInitializer.getDi().getPresentModeModule().getViewerFactory()
    }

    private val shareRenderDelegate: ShareRenderDelegate by lazy(LazyThreadSafetyMode.NONE) {
        ShareRenderDelegate(this)
    }

    private val statusProvider: StatusProvider by lazy(LazyThreadSafetyMode.NONE) {
        StatusProvider(this)
    }

    /**
     * Lazy creation keeps one listener object, so the `unobserve` call in `stopCommandListener`
     * removes the same instance that `startCommandListener` registered.
     */
    private val confInstListener: ConfInstListener by lazy(LazyThreadSafetyMode.NONE) {
        ConfInstListener(this)
    }

    /**
     * Wallpapers loaded by this manager reach the share controller through `WallpaperListener`,
     * and `contentController` and `ControlCallback` share this same manager.
     */
    private val backsplashManager: BacksplashManager by lazy(LazyThreadSafetyMode.NONE) {
        BacksplashManager(WallpaperListener(this))
    }

    private val viewStateHolder: ViewStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        ViewStateHolder()
    }

    private val viewListProvider: ViewListProvider by lazy(LazyThreadSafetyMode.NONE) {
        ViewListProvider(this)
    }

    private val shareSourceInfoProvider: ShareSourceInfoProvider by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceInfoProvider()
    }

    private val contentController: ContentController by lazy(LazyThreadSafetyMode.NONE) {
        ContentController(backsplashManager)
    }

    private val controlCallback: ControlCallback by lazy(LazyThreadSafetyMode.NONE) {
        ControlCallback(this)
    }

    /**
     * Guards `initialize` and `release` so each runs its work once per cycle: a second
     * `initialize` returns early, and `release` before `initialize` does nothing.
     */
    private var initialized = false

    /**
     * Stays null when the panel is disabled, so every `presenter?.` forwarding call below then
     * does nothing.
     */
    private var presenter: PresentModeViewController? = null
    private var scope: CoroutineScope? = null

    override fun initialize() {
        Logger2.e(LOG_TAG, "[initialize] isInitialized:$initialized")

        if (initialized) return
        initialized = true

        // `SupervisorJob` keeps one failed child coroutine from cancelling the others.
        // `Main.immediate` runs collection on the main thread without re-dispatching when the
        // caller is already there.
        scope = SimpleCoroutineScope(
            context = SupervisorJob() + Dispatchers.Main.immediate
        )

        with(session.getShareController()) {
            setPanelEnabled(!isPanelDisabled())
            // Panel views and status are only provided while the panel is enabled
            if (!isPanelDisabled()) {
                // Both providers read back into this instance: `statusProvider` asks for the panel
                // status and `viewListProvider` builds the panel views.
                setPanelViewProvider(viewListProvider)
                setPanelStatusProvider(statusProvider)
            }
            setViewStateHolder(viewStateHolder)
            setShareSourceProvider(shareSourceInfoProvider)
            setContentController(contentController)
        }

        // Taps from the share view return to the host through `onTap`, and backsplash requests
        // trigger `backsplashManager.loadBacksplash`.
        session.getShareView().setControlCallback(controlCallback)

        if (!isPanelDisabled()) {
            presenter = PresentModeViewController().apply {
                setShareRenderHandler(shareRenderDelegate)
            }
        }

        // Listeners start only after the controller is fully configured, so the first share-source
        // or size event reaches a controller that already has its providers.
        startCommandListener()
    }

    override fun release() {
        Logger2.e(LOG_TAG, "[release] isInitialized:$initialized")

        if (!initialized) return
        initialized = false

        // Listeners are stopped before the presenter is released, so no size or source event can
        // arrive mid-teardown.
        stopCommandListener()
        presenter?.release()
        presenter = null
    }

    /**
     * Explicit override that forwards straight to the host; `ControlCallback.onTap` also ends up
     * here.
     */
    override fun onTap(x: Float, y: Float) = host.onTap(x, y)

    override fun onAttachedFragmentResumed() {
        Logger2.e(LOG_TAG, "[onAttachedFragmentResumed]")
        presenter?.onAttachedFragmentResumed()
    }

    override fun refreshSubscriptionNormalShare() {
        Logger2.e(LOG_TAG, "[refreshSubscriptionNormalShare]")
        session.getShareController().refreshSubscriptionNormalShare()
    }

    override fun notifyStartReceivingShareContent() {
        Logger2.e(LOG_TAG, "[notifyStartReceivingShareContent]")
        presenter?.notifyStartReceivingShareContent()
    }

    override fun notifyShareSendingStatusChanged() {
        Logger2.e(LOG_TAG, "[notifyShareSendingStatusChanged]")
        presenter?.notifyShareSendingStatusChanged()
    }

    override fun getFragment(): Fragment = session.getShareView().getFragment()

    override fun getShareRenderHandler(): ShareRenderHandler = shareRenderDelegate

    override fun onHorizontalScroll(dx: Float): Boolean = session.getShareView().onHorizontalScroll(dx)

    override fun refreshExtensionUnit() {
        Logger2.e(LOG_TAG, "[refreshExtensionUnit]")
        session.getShareController().refreshExtensionUnit()
    }

    override fun updateBacksplash(path: String) {
        Logger2.e(LOG_TAG, "[updateBacksplash]")
        session.getShareController().updateBacksplash(path)
    }

    override fun onDisplayShareSubscriptionInfoChanged(info: ShareNotificationEvent?) {
        Logger2.e(LOG_TAG, "[onDisplayShareSubscriptionInfoChanged]")
        presenter?.onDisplayShareSubscriptionInfoChanged()
    }

    private fun startCommandListener() {
        Logger2.e(LOG_TAG, "[startCommandListener]")

        ZmMeetingSDKMgr.getMeetingSdk().getShareUIObservers().observe(confInstListener)

        // `scope` was assigned earlier in `initialize`, so this launch runs. Collection lasts
        // until `stopCommandListener` cancels the scope.
        scope?.launch {
            ShareStateHub.getNotifications().getNormalShareContentSizeChangedNotification()
                .collect(NormalShareSizeCollector(this@PurePresentModeInstance))
        }
    }

    private fun stopCommandListener() {
        Logger2.e(LOG_TAG, "[stopCommandListener]")

        ZmMeetingSDKMgr.getMeetingSdk().getShareUIObservers().unobserve(confInstListener)

        // A cancelled scope cannot launch again, so it is set to null and the next `initialize`
        // builds a fresh one.
        scope?.cancel()
        scope = null
    }

    private fun changeShareDataSize(confInstType: Int, shareSourceId: Long) {
        Logger2.e(LOG_TAG, "[changeShareDataSize] confInstType:${confInstType}, shareSourceId:$shareSourceId")

        // The size comes from the repository keyed by conf instance type and share source id
        // rather than from the notification itself. The returned value is destructured into width
        // and height.
        val (width, height) = ServiceLocator2.getDi().getShareSizeRepository()
            .getShareContentSize(confInstType, shareSourceId)

        session.getShareController().changeShareDataSize(confInstType, shareSourceId, width, height)
    }

    /**
     * Flow collector for normal-share size notifications that turns each non-null emission into a
     * `changeShareDataSize` call on the instance.
     */
    private class NormalShareSizeCollector(
        private val instance: PurePresentModeInstance
    ) : FlowCollector<ShareContentSize?> {
        override suspend fun emit(value: ShareContentSize?) {
            onNormalShareSizeChanged(value)
        }

        suspend fun onNormalShareSizeChanged(info: ShareContentSize?) {
            Logger2.e(LOG_TAG, "[normalShareContentSizeChangedNotification] info:$info")

            // Null emissions are skipped, so the controller keeps its previous size.
            info ?: return

            with(instance) {
                changeShareDataSize(info.getConfInstType(), info.getShareSourceId())
            }
        }
    }

    private class ControlCallback(
        private val instance: PurePresentModeInstance
    ) : ShareViewControlCallback {
        override fun onTap(x: Float, y: Float) {
            with(instance) {
                onTap(x, y)
            }
        }

        override fun onBacksplashRequested() {
            with(instance) {
                backsplashManager.loadBacksplash()
            }
        }
    }

    private class ConfInstListener(
        private val instance: PurePresentModeInstance
    ) : ShareUIObserver {
        /**
         * Only the conf instance type is taken from `ConfInstInfo`, together with the new share
         * source id, and passed to the controller.
         */
        override fun onShareSourceUpdated(confInstInfo: ConfInstInfo, shareSourceId: Long) = with(instance) {
            session.getShareController().updateShareSource(confInstInfo.confInstType, shareSourceId)
        }
    }

    /**
     * Render queries from the presenter, and from callers of `getShareRenderHandler`, are all
     * answered by the current share view; the delegate keeps no state of its own.
     */
    private class ShareRenderDelegate(
        private val instance: PurePresentModeInstance
    ) : ShareRenderHandler {
        override fun mapPosition(x: Float, y: Float): Pair<Float, Float> = with(instance) {
            session.getShareView().mapPosition(x, y)
        }

        override fun containsPoint(x: Float, y: Float): Boolean = with(instance) {
            session.getShareView().containsPoint(x, y)
        }

        override fun getRenderInfo() = with(instance) {
            session.getShareView().getRenderInfo()
        }
    }

    private class StatusProvider(
        private val instance: PurePresentModeInstance
    ) : PanelStatusProvider {
        override fun getStatus(): PanelStatusProvider.Status = with(instance) {
            getPanelStatus()
        }
    }

    private class ViewListProvider(
        private val instance: PurePresentModeInstance
    ) : PanelViewProvider {
        /**
         * Returns an empty list when the panel is disabled. Otherwise `attachPanelViews` may add
         * views to `list` and returns a context. Only when that context is non-null is the
         * presenter's view created and appended last.
         */
        override fun createPanelViews(containerCallback: () -> ViewGroup): List<View> = with(instance) {
            val list = ArrayList<View>()

            if (!isPanelDisabled()) {
                val context = attachPanelViews(containerCallback, list)
                if (context != null) {
                    presenter?.createView(context)?.let {
                        list.add(it)
                    }
                }
            }

            list
        }
    }

    private class WallpaperListener(
        private val instance: PurePresentModeInstance
    ) : WallpaperLoadListener {
        override fun onWallpaperLoaded(wallpaperId: String, path: String) = with(instance) {
            session.getShareController().updateWallpaper(wallpaperId, path)
        }
    }

    /**
     * Returns null when the repository has no current share source; otherwise it returns the pair
     * of conf instance type and share source id.
     */
    private class ShareSourceInfoProvider: ShareSourceProvider {
        override fun getShareSource(): Pair<Int, Long>? {
            val shareSource = ShareStateHub.getDi().getShareSourceRepository().getCurrentShareSource() ?: return null

            return Pair(shareSource.getConfInstType(), shareSource.getShareSourceId())
        }
    }
}
