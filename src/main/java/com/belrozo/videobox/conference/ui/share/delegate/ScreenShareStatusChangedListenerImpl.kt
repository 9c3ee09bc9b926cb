/*
 * Connects screen-share lifecycle callbacks to a floating annotation and stop-share toolbar.
 * onPrepare reads two hide flags and creates the toolbar unless both are set. onStart marks the
 * session as sharing, registers a desktop-mode receiver and observes the share status. onStarted
 * shows the toolbar, and onStop destroys it and unregisters the receiver. The nested listener
 * classes each hold the outer instance and route annotation, toolbar-click, desktop-mode and
 * share-stop events back to it, while updateToolbar keeps ShareAnnotationManager registration in
 * step with whether a toolbar exists.
 */
package com.belrozo.videobox.conference.ui.share.delegate

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.belrozo.annotate.ShareScreenAnnoToolbar
import com.belrozo.annotate.ZmAnnotationSessionHelper
import com.belrozo.videobox.InMeetingSettingsActivity
import com.belrozo.videobox.SdkUiConfig
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType
import com.belrozo.videobox.util.DesktopModeReceiver
import com.belrozo.videobox.util.IShareCustomScreenHandler
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.AnnotationEvent
import us.zoom.proguard.AnnotationEventListener
import us.zoom.proguard.AnnotationModule
import us.zoom.proguard.AnnotationToolbar
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.AppScopes
import us.zoom.proguard.ConfActivityProxy
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfInstInfoFactory
import us.zoom.proguard.CrashReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenShareStatusListener
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ShareAnnotationManager
import us.zoom.proguard.ShareSessionHelper
import us.zoom.proguard.ShareUIObserver
import us.zoom.proguard.ToolbarFactory
import us.zoom.telemetry.jni.TelemetryHelper

class ScreenShareStatusChangedListenerImpl(private val proxy: ConfActivityProxy) : ScreenShareStatusListener {

    companion object {
        private const val TAG = "ScreenShareStatusChangedListenerImpl"
    }

    /**
     * Assigned only through updateToolbar, so the annotation listener is registered exactly while
     * this is non-null.
     */
    private var toolbar: AnnotationToolbar? = null

    /**
     * Built on first access without synchronization and then reused, so register and unregister in
     * updateToolbar always refer to the same listener object.
     */
    private val annotationListener: AnnotationListener by lazy(LazyThreadSafetyMode.NONE) {
        AnnotationListener(this)
    }

    private val toolbarListener by lazy(LazyThreadSafetyMode.NONE) {
        ToolbarListener(this)
    }

    private val shareStopListener by lazy(LazyThreadSafetyMode.NONE) {
        ShareStopListener()
    }

    private val desktopModeListener by lazy(LazyThreadSafetyMode.NONE) {
        DesktopModeListener(this)
    }

    /**
     * Set true in onStarted and false in onStop; a desktop-mode change shows the recreated toolbar
     * only while this is true.
     */
    private var isStarted = false

    private var desktopModeReceiver: DesktopModeReceiver? = null

    /**
     * Read from preferences in onPrepare; a toolbar is created only when at least one of the two
     * hide flags is false.
     */
    var hideAnnotationToolbar = false

    var hideStopShareToolbar = false

    /**
     * Created on the first custom share start and reused for later posts to the main looper.
     */
    private var mainHandler: Handler? = null

    override fun onStart() {
        Logger2.i(TAG, "[onStart]")
        ShareSessionHelper.setSharing(ConfInstInfoFactory.create(AppPreferences.getAppContext()), true)
        (desktopModeReceiver ?: DesktopModeReceiver().also { desktopModeReceiver = it }).apply {
            setListener(desktopModeListener)
            register(ZmBaseApplication.getInstance())
        }
        // ShareStopListener unobserves itself after the first stop event, so each onStart has to
        // add the observation again.
        ZmMeetingSDKMgr.core.shareStatus.observe(shareStopListener)
    }

    override fun onStop() {
        Logger2.i(TAG, "[onStop]")
        isStarted = false
        // The toolbar is destroyed first, then updateToolbar(null) unregisters the annotation
        // listener and clears the field.
        toolbar?.destroy()
        updateToolbar(null)
        desktopModeReceiver?.apply {
            unregister(ZmBaseApplication.getInstance())
        }
        desktopModeReceiver = null
    }

    /**
     * The safe cast yields null when the provider returns null or a session of another type.
     */
    private fun annotationSession(): AnnotationSession? {
        return AnnotationModule.di.getSessionProvider()
            .getSession(AppPreferences.getAppContext()) as? AnnotationSession
    }

    override fun onOrientationChanged() {
        Logger2.i(TAG, "[onOrientationChanged]")
        toolbar?.refreshFloatWindowWidth()
    }

    override fun onScreenOff() {
        Logger2.i(TAG, "[onScreenOff]")
        ScreenShareStatusManager.di.getController().stopShare()
    }

    private fun updateToolbar(impl: AnnotationToolbar?) {
        // Repeated calls with the current value do nothing, so calling updateToolbar(null) while
        // toolbar is already null does not call unregister a second time.
        if (toolbar != impl) {
            if (impl == null) {
                ShareAnnotationManager.unregister()
            } else {
                ShareAnnotationManager.register(annotationListener)
            }
            toolbar = impl
        }
    }
    override fun onScreenRotated() {
        Logger2.i(TAG, "[onScreenRotated]")
        toolbar?.onRotated()
    }

    override fun onStarted() {
        Logger2.i(TAG, "[onStarted]")
        isStarted = true
        toolbar?.showToolbar()
    }

    override fun onPrepare() {
        Logger2.i(TAG, "[onPrepare]")
        hideAnnotationToolbar = PreferenceUtil.readBooleanValue(
            "sdk_hide_screen_share_toolbar_annotation",
            false
        )
        hideStopShareToolbar = PreferenceUtil.readBooleanValue(
            "sdk_hide_screen_share_toolbar_stopshare",
            false
        )
        // Example: both flags true returns early and leaves toolbar unchanged; annotation hidden
        // but stop-share shown still creates a toolbar.
        if (hideAnnotationToolbar && hideStopShareToolbar) {
            return
        }
        val context = VideoBoxApplication.getNonNullAppContext()
        updateToolbar(ToolbarFactory.createToolbar(context, toolbarListener))
    }

    override fun onHdpiChanged(isHdpi: Boolean) {
        runOnMainScope {
            // A legacy toolbar keeps the HDPI flag itself and is updated only when the value
            // differs; otherwise the flag goes to the annotation session, if one exists.
            if (ToolbarFactory.isLegacyToolbar()) {
                toolbar?.takeIf { it.isHdpi != isHdpi }?.setHdpi(isHdpi)
            } else {
                annotationSession()?.let { ZmAnnotationSessionHelper.setIsHDPI(it, isHdpi) }
            }
        }
    }

    override fun onCustomShareStart(handlerClass: String) {
        Logger2.i(TAG, "[onCustomShareStart] handler class:${handlerClass}")
        try {
            // The named class needs a public no-argument constructor and must implement
            // IShareCustomScreenHandler; reflection or cast failures are caught below, logged and
            // reported. The callback is posted to the main looper.
            val handler = Class.forName(handlerClass)
                .newInstance() as IShareCustomScreenHandler
            (mainHandler ?: Handler(Looper.getMainLooper()).also { mainHandler = it }).post {
                handler.onStartedShareCustomScreen(ZmBaseApplication.getInstance())
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "[onCustomShareStart] error:${e}")
            ServiceLocator.getInstance().getService(CrashReporter::class.java)
                    ?.reportCrash(Thread.currentThread(), e, "ScreenShareStatusChangedListenerImpl CustomShare")
        }
    }

    override fun onLocalChanged(config: Configuration) {
        Logger2.i(TAG, "[onLocalChanged]")
        toolbar?.onLocaleChange(config)
    }

    /**
     * In SDK custom UI mode the block runs in the app-wide main scope; otherwise it runs in the
     * conference activity's lifecycle scope on the main dispatcher, and it is skipped when there
     * is no activity.
     */
    private fun runOnMainScope(block: () -> Unit) {
        if (SdkUiConfig.isSDKCustomizeUIMode()) {
            AppScopes.mainScope.launch {
                block()
            }
        } else {
            proxy.confActivity?.lifecycleScope?.launch {
                withContext(Dispatchers.Main) {
                    block()
                }
            }
        }
    }

    class DesktopModeListener(private val impl: ScreenShareStatusChangedListenerImpl) :
        DesktopModeReceiver.Listener {
        // Recreates the toolbar for the new display mode, keeping the annotation toolbar state.
        override fun onDesktopModeChanged(on: Boolean) {
            // Captures the annotation state before destroying the old toolbar; this is false when
            // no toolbar existed.
            val isAnnoStart = impl.toolbar?.let {
                (it.isAnnotationStart).also { _ ->
                    it.destroy()
                }
            } ?: false
            impl.updateToolbar(null)
            // Same condition as in onPrepare: the toolbar is recreated unless both parts are
            // hidden.
            if (!impl.hideAnnotationToolbar || !impl.hideStopShareToolbar) {
                impl.updateToolbar(
                    ToolbarFactory.createToolbar(
                        VideoBoxApplication.getNonNullAppContext(),
                        impl.toolbarListener
                    )
                )
            }
            // Shown only if sharing has already started; before that point onStarted shows it.
            if (impl.isStarted) {
                impl.toolbar?.also {
                    it.showToolbar()
                    it.setAnnoToolbarVisible(isAnnoStart)
                }
            }
        }
    }

    class AnnotationListener(private val impl: ScreenShareStatusChangedListenerImpl) :
        AnnotationEventListener {

        override fun onAnnotateStarted(event: AnnotationEvent) {
            impl.toolbar?.onAnnotateStartedUp(
                event.userId,
                event.shareType
            )
        }

        override fun onAnnoStatusChanged() {
            // Forwards to the toolbar listener so that annotation events and toolbar events
            // publish the same live-data signal.
            impl.toolbarListener.onAnnoStatusChanged()
        }

        override fun onAnnotateShutDown() {
            impl.toolbar?.onAnnotateShutDown()
        }

        override fun onAnnoToolbarShow() {
            impl.toolbar?.setAnnoToolbarVisible(true)
        }
    }

    class ToolbarListener(private val impl: ScreenShareStatusChangedListenerImpl) : ShareScreenAnnoToolbar.Listener {

        override fun onAnnoStatusChanged() {
            InMeetingSettingsActivity.updateIfExists()

            // Posts true on each status change; nothing is posted when there is no conference view
            // model or data host.
            impl.proxy.conferenceVM
                ?.dataHost?.getSingleMutableLiveData<Boolean>(ZmAnnotationLiveDataType.ANNOTATE_STATUS_CHANGED)
                ?.value = true
        }

        override fun onClickStopShare() {
            TelemetryHelper.getInstance().trackEvent(334, 74, 115, 236, 2)
            // Stops sharing through the same controller call used by onScreenOff.
            ScreenShareStatusManager.di.getController().stopShare()
        }
    }

    class ShareStopListener() : ShareUIObserver {

        override fun onStopSendShare(confInstInfo: ConfInstInfo, sharePortId: String) {
            Logger2.i(TAG, "[OnStopSendShare]")
            ScreenShareStatusManager.di.getController().onShareStopped()
            // Removes itself after notifying the controller, so the observation fires once for
            // each onStart.
            ZmMeetingSDKMgr.core.shareStatus.unobserve(this)
        }
    }
}
