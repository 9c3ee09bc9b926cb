/*
 * Runs the floating bar for the screen being shared. showToolbar binds this object and one event
 * source to ShareScreenBridge, then builds and shows the bar; destroy hides the bar and clears the
 * bridge. Host calls for rotation, locale and annotation start or stop become values posted on
 * events. The bar's callbacks update the annotating flag and tell the Listener. A non-null funcBar
 * marks the toolbar as shown.
 */
package com.belrozo.annotate

import android.content.Context
import android.content.res.Configuration
import android.util.Size
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession
import us.zoom.component.businessline.meeting.feature.sharescreen.view.ShareScreenFuncBar
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AnnotationModule
import us.zoom.proguard.AnnotationToolbar
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ShareScreenBridge
import us.zoom.proguard.ShareScreenCallback
import us.zoom.proguard.ShareScreenEventSource
import us.zoom.proguard.ShareScreenUICallback

/**
 * The toolbar of my screen share: the floating bar ([ShareScreenFuncBar]) over other apps, joined to
 * the share through [ShareScreenBridge] while it shows. Its Stop share and annotation changes go to
 * the [Listener].
 */
class ShareScreenAnnoToolbar(private val context: Context, private val listener: Listener) :
    AnnotationToolbar, ShareScreenCallback, ShareScreenUICallback {

    interface Listener {
        fun onAnnoStatusChanged()

        fun onClickStopShare()
    }

    private val events = ShareScreenEventSource()
    private var funcBar: ShareScreenFuncBar? = null
    private var annotating = false

    override val isHdpi: Boolean
        get() = funcBar?.currentHdpi ?: false

    override val isAnnotationStart: Boolean
        get() = annotating

    override fun setHdpi(isHdpi: Boolean) {
        funcBar?.setHdpiState(isHdpi)
    }

    override fun showToolbar() {
        // A second call while the bar is shown returns here, so the bridge is not bound twice.
        if (funcBar != null) return
        ShareScreenBridge.bind(this, this, events)
        funcBar = ShareScreenFuncBar(context).apply {
            init()
            showFuncBar()
        }
    }

    override fun destroy() {
        funcBar?.hideFuncBar()
        funcBar = null
        // The bridge is cleared even when no bar was shown, since the ?. above only skips the
        // hide.
        ShareScreenBridge.bind(null, null, null)
    }

    override fun refreshFloatWindowWidth() = onRotated()

    override fun onRotated() {
        // No event is posted when the display size is unknown.
        ActivityUtils.getDisplaySize(context)?.let { events.screenSizeEvent().setValue(Size(it.x, it.y)) }
    }

    override fun onLocaleChange(config: Configuration) {
        events.legalNoticeEvent().setValue(Unit)
    }

    override fun setAnnoToolbarVisible(visible: Boolean) {
        // Hiding does nothing, and a start is asked for only when not already annotating.
        if (visible && !annotating) events.startAnnotationEvent().setValue(Unit)
    }

    override fun onAnnotateStartedUp(userId: Long, shareType: Int) {
        events.legalNoticeEvent().setValue(Unit)
    }

    override fun onAnnotateShutDown() {
        events.legalNoticeEvent().setValue(Unit)
    }

    override fun updateHdpi(isHdpi: Boolean): Boolean {
        // Returns false when there is no session or it isn't an AnnotationSession, and the HDPI
        // flag is then not set.
        val session = AnnotationModule.di.getSessionProvider().getSession(context) as? AnnotationSession ?: return false
        ZmAnnotationSessionHelper.setIsHDPI(session, isHdpi)
        return true
    }

    override fun onFuncBarRecreated() {
        // A rebuilt bar starts without annotation, so the flag is reset and the Listener is told
        // even if the flag was already false.
        annotating = false
        listener.onAnnoStatusChanged()
    }

    override fun getRootSize(): Size? = null

    override fun onAnnotationChanged(started: Boolean) {
        // Only real changes notify: two true reports in a row give one onAnnoStatusChanged.
        if (annotating == started) return
        annotating = started
        listener.onAnnoStatusChanged()
    }

    override fun isAudioSharing(): Boolean = ConfAppHub.ShareConfig.isAudioSharing()

    override fun toggleAudioShare(): Boolean {
        val on = !isAudioSharing()
        // Returns the state after the call. From off, on is true; if the setter reports failure,
        // false (still off) is returned.
        return if (ConfAppHub.ShareConfig.setAudioSharing(on)) on else !on
    }

    override fun onClickStopShare() = listener.onClickStopShare()

    override fun onFuncBarShown() {
        events.audioStatusEvent().setValue(Unit)
    }

    override fun isAnnotationDisabled(): Boolean =
        PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_annotation", false)
}
