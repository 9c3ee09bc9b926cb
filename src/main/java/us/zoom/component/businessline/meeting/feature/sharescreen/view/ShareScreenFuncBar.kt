package us.zoom.component.businessline.meeting.feature.sharescreen.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Point
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import java.util.Locale

import kotlin.math.max
import kotlin.ranges.coerceIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.component.businessline.meeting.feature.sharescreen.audio.ShareScreenAudioHelper
import us.zoom.component.sdk.annotatedef.def.AnnoBizType
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.ktx.dimenPx
import us.zoom.ktx.dp2px
import us.zoom.ktx.isViewVisible
import us.zoom.ktx.stringOf
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.CompatAnnoManager
import us.zoom.proguard.Logger
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareScreenAnnoHelper
import us.zoom.proguard.ShareScreenAnnotationView
import us.zoom.proguard.ShareScreenBridge
import us.zoom.proguard.ShareScreenCallback
import us.zoom.proguard.ShareScreenOverlayHelper
import us.zoom.proguard.ShareScreenUICallback
import us.zoom.proguard.ShareScreenWindowHelper
import us.zoom.proguard.TraceHelper
import us.zoom.uicommon.widget.view.AbsFloatingWindow
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmLayoutShareScreenFuncBarBinding

/**
 * Floating toolbar shown during screen share. It moves between the states Normal, Folded, Hide and
 * Draw, and timers fold and then hide it while it is idle.
 */
class ShareScreenFuncBar(private val context: Context) : AbsFloatingWindow(context),
    View.OnClickListener {

    companion object {
        private const val TAG = "ShareScreenFuncBar"

        // delay before the bar folds or hides by itself
        private const val FOLD_DELAY_MS = 5000L
    }

    private var binding = ZmLayoutShareScreenFuncBarBinding.inflate(LayoutInflater.from(context))

    private val toolbarMargin: Int by lazy {
        computeToolbarMargin()
    }

    private fun computeToolbarMargin(): Int {
        return dimenPx(R.dimen.zm_share_screen_bar_screen_margin)
    }

    /**
     * A y of Int.MIN_VALUE means no position is saved for this orientation, so onRotateScreen
     * falls back to defaultPosY.
     */
    private val portraitLocation = Point(0, Int.MIN_VALUE)

    private val landscapeLocation = Point(0, Int.MIN_VALUE)

    /**
     * Read from the bridge on every access, so it can become null at any time; callers use ?. each
     * time.
     */
    private val mCallback: ShareScreenCallback? get() = ShareScreenBridge.Companion.getCallback()

    private val muiCallback: ShareScreenUICallback? get() = ShareScreenBridge.Companion.getUICallback()

    /**
     * Prefers the UI callback's root size, then the display size, and otherwise Size(0, 0). A zero
     * width makes clampFloatToScreen leave x alone and floors the toolbar width at 0.
     */
    private val mScreenSize: Size
        get() {
            val callback: ShareScreenUICallback? = muiCallback
            val rstRootSize: Size? = callback?.getRootSize()
            if (rstRootSize != null) {
                return rstRootSize
            }
            val mResSize = ActivityUtils.getDisplaySize(context)
            val size = mResSize?.let {
                Size(it.x, it.y)
            }
            return size ?: Size(0, 0)
        }

    private val defaultPosY: Int
        get() {
            // With a 2000 px screen height, a 24 px margin and a density of 2, this gives 2000 -
            // 24 - 400 = 1576.
            return mScreenSize.height - toolbarMargin - dp2px(200f)
        }

    /**
     * SupervisorJob keeps one failed fold or hide job from cancelling the other. The Main
     * dispatcher runs the state switches on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // delay Job for 5 seconds
    private var foldJob: Job? = null
    private var hideJob: Job? = null
    private var audioHelper: ShareScreenAudioHelper? = null
    private var windowHelper: ShareScreenWindowHelper? = null
    private var annotationHelper: ShareScreenAnnoHelper? = null
    private var audioPanelHelper: ShareScreenOverlayHelper? = null
    private var hdpiCallback: ShareScreenCallback? = null
    private var uiCallback: ShareScreenUICallback? = null
    private val volumeVisible = MutableLiveData<Boolean>(false)
    private var maxVolume = 100
    private var isTrackingVolume = false
    private var isHdpi = false
    private var isLandscape = false
    private var localeReceiver: BroadcastReceiver? = null
    /**
     * Every change re-runs scheduleAutoFold through the observer set in observeEvents.
     */
    private var funcBarState = MutableLiveData<FuncBarState>(FuncBarState.Normal)

    private fun cancelDelayJobs() {
        foldJob?.cancel()
        hideJob?.cancel()
    }

    private fun isTalkbackDisabled(): Boolean {
        return !AccessibilityHelper.isTalkbackEnabled(context)
    }

    private fun hasRecordAudioPermission(): Boolean {
        val result = context.checkSelfPermission("android.permission.RECORD_AUDIO")
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The checks run in this order and each one sees the state set by the one before. So Hide goes
     * through Folded and Normal and ends in Draw, and Draw stays unchanged.
     */
    private fun applyCurrentState() {
        if (funcBarState.value == FuncBarState.Hide) {
            switchToFoldFromHide()
        }
        if (funcBarState.value == FuncBarState.Folded) {
            switchToNormalFromFold()
        }
        if (funcBarState.value == FuncBarState.Normal) {
            switchToDrawFromNormal()
        }
    }

    /**
     * The annotation view is created once and afterwards only hidden or shown, so its drawing
     * state survives leaving Draw.
     */
    private fun switchToDrawFromNormal() {
        Logger.info(TAG, "switchToDrawFromNormal")
        funcBarState.value = FuncBarState.Draw
        cancelDelayJobs()
        val annotateContainer = binding.annotateContainer
        if (annotateContainer.childCount == 0) {
            val annotation = ShareScreenAnnotationView(
                context,
                annotationHelper,
                { createAnnotationBounds() }
            )
            annotation.attach(this)
            annotateContainer.addView(annotation)
        } else {
            (annotateContainer[0] as? ShareScreenAnnotationView)?.visibility = View.VISIBLE
        }
        binding.panelScreenAnnotationLegelNotice.isVisible = true
        binding.btnToggleToolbar.isGone = true
        binding.btnAnnotation.run {
            setBottomText(R.string.zm_btn_stop_annotation)
            setBgRes(R.color.zm_share_screen_icon_bg_annotate)
            AccessibilityHelper.requestAccessibilityFocus(this)
        }
        audioPanelHelper?.setShowing(true)
        muiCallback?.onAnnotationChanged(true)
        updateAudioControls()
        refreshToolbarWidth()
        // Clamp position to avoid going off screen.
        post { clampFloatToScreen() }
    }

    /**
     * The top inset is the legal notice height plus 4 dp above and below, or 4 dp with no notice.
     * For example, a 40 px notice at density 2 gives 40 + 16 = 56.
     */
    private fun createAnnotationBounds(): ShareScreenAnnotationView.Bounds {
        val pos = windowLoc
        return ShareScreenAnnotationView.Bounds(
            pos.x,
            pos.y,
            if (binding.panelScreenAnnotationLegelNotice.isVisible) {
                binding.panelScreenAnnotationLegelNotice.height + dp2px(4f) * 2
            } else {
                dp2px(4f)
            },
            mScreenSize.width,
            mScreenSize.height
        )
    }

    // 悬浮窗隐藏 -> 悬浮条折叠
    private fun switchToFoldFromHide() {
        Logger.info(TAG, "switchToFoldFromHide")
        binding.btnToggleToolbar.run {
            alpha = 1.0f
            scaleX = 1.0f
            scaleY = 1.0f
        }
        updateWindowLayoutParams {
            // keep the window within the screen bounds again
            it.flags = it.flags and 0x200.inv()
            it.x = toolbarMargin
        }
        funcBarState.value = FuncBarState.Folded
    }

    // 悬浮条展开 -> 悬浮条折叠
    private fun switchToFoldFromNormal() {
        Logger.info(TAG, "switchToFoldFromNormal")
        binding.toolBar.isGone = true
        hideAudioControls()
        updateVolumeBarVisibility(false, false)
        refreshToolbarWidth()
        binding.btnToggleToolbarArrow.run {
            rotation = 270f
            contentDescription = ctx.resources.getString(
                R.string.zm_accessibility_button_99142,
                stringOf(R.string.zm_description_scene_toolbar_hided_598922)
            )
        }
        funcBarState.value = FuncBarState.Folded
        // Posted so the window position is recomputed after layout reflects the gone toolbar.
        post { updateWindowLocation() }
    }

    // 悬浮条折叠 => 后续悬浮窗隐藏
    private fun switchToHideFromFold() {
        Logger.info(TAG, "switchToHideFromFold")
        updateWindowLayoutParams {
            // let the window move partly off screen
            it.flags = it.flags or 0x200
            // This leaves 30% of the toggle button on screen. A 100 px wide button gives x = -70,
            // so 30 px stay visible.
            it.x = (-binding.btnToggleToolbar.width * 0.7f).toInt()
        }
        binding.btnToggleToolbar.run {
            alpha = 0.6f
            scaleX = 0.8f
            scaleY = 0.9f
        }
        funcBarState.value = FuncBarState.Hide
    }

    // 任意状态 -> 悬浮条展开
    private fun restoreFromDrawOrFold() {
        if (funcBarState.value == FuncBarState.Hide) {
            switchToFoldFromHide()
        }
        if (funcBarState.value == FuncBarState.Folded) {
            switchToNormalFromFold()
        }
        if (funcBarState.value == FuncBarState.Draw) {
            switchToNormalFromDraw()
        }
    }

    // 关闭标注 -> 悬浮条展开
    private fun switchToNormalFromDraw() {
        Logger.info(TAG, "switchToNormalFromDraw")
        funcBarState.value = FuncBarState.Normal
        val annotateContainer = binding.annotateContainer
        if (annotateContainer.childCount > 0) {
            (annotateContainer[0] as? ShareScreenAnnotationView)?.visibility = View.GONE
        }
        binding.panelScreenAnnotationLegelNotice.isVisible = false
        binding.btnToggleToolbar.isVisible = true
        binding.btnAnnotation.run {
            setBottomText(R.string.zm_btn_start_annotation)
            setBgRes(R.color.zm_share_screen_icon_bg_normal)
        }
        audioPanelHelper?.setShowing(false)
        muiCallback?.onAnnotationChanged(false)
        updateAudioControls()
        refreshToolbarWidth()
    }

    // 悬浮条折叠(Fold) -> 悬浮条展开(Normal)
    private fun switchToNormalFromFold() {
        Logger.info("ShareScreenFuncBar", "switchToNormalFromFold")
        binding.toolBar.isGone = false
        binding.btnToggleToolbarArrow.run {
            rotation = 90f
            contentDescription = ctx.resources.getString(
                R.string.zm_accessibility_button_99142,
                stringOf(R.string.zm_description_scene_toolbar_showed_598922)
            )
        }
        funcBarState.value = FuncBarState.Normal
        updateAudioControls()
        refreshToolbarWidth()
    }

    /**
     * Two steps: Hide becomes Folded, then Folded becomes Normal.
     */
    private fun expandFromHide() {
        switchToFoldFromHide()
        switchToNormalFromFold()
    }

    // Keeps the float window inside the screen after the bar's width changed.
    private fun clampFloatToScreen() {
        // The width kept on screen is the annotation container plus the annotation and stop
        // buttons, plus 2 dp on each side. With 300 + 120 + 120 + 8 = 548 on a 1080 px screen,
        // maxX is 532, so x = 700 becomes 532.
        val btnAnnotationWidth = ActivityUtils.getViewWidth(binding.annotateContainer) +
            binding.btnAnnotation.width + binding.btnStopShare.width + dp2px(2f) * 2
        val fullScreenWidth = mScreenSize.width
        updateWindowLayoutParams {
            val maxX = fullScreenWidth - btnAnnotationWidth
            if (maxX > 0) {
                val wantX = it.x.coerceIn(0, maxX)
                Logger.info(
                    TAG,
                    "tryMoveFloatToWindow currentX=${it.x} maxX=$maxX wantX=$wantX",
                )
                it.x = wantX
            }
        }
    }

    private fun updateAudioControls() {
        val shouldShowAudio = ScreenShareStatusManager.Companion.di.getShareConfig().isShareAudioEnabled()
        // Audio controls only appear in Normal while audio sharing is enabled. Any other state
        // also closes the volume panel.
        if (!shouldShowAudio || funcBarState.value != FuncBarState.Normal) {
            binding.btnShareAudio.isGone = true
            binding.volumeBar.isGone = true
            binding.btnAdjustAudioVolume.isGone = true
            volumeVisible.value = false
            return
        }
        binding.btnShareAudio.isVisible = true
        // Without RECORD_AUDIO the button stays visible but disabled, showing the off text.
        if (!hasRecordAudioPermission()) {
            binding.btnShareAudio.run {
                isEnabled = false
                setBottomText(R.string.zm_btn_share_audio_off_118397)
            }
            binding.volumeBar.isGone = true
            binding.btnAdjustAudioVolume.isGone = true
            updateVolumeBarVisibility(false, false)
            return
        }
        binding.btnShareAudio.isEnabled = true
        updateAudioButton(sharing = muiCallback?.isAudioSharing() == true, needTalkback = false)
    }

    private fun updateAudioButton(sharing: Boolean, needTalkback: Boolean) {
        val iconBgRedId = if (sharing) R.color.zm_share_screen_icon_bg_audio else R.color.zm_share_screen_icon_bg_normal
        binding.btnShareAudio.setBgRes(iconBgRedId)
        val text = if (sharing) R.string.zm_btn_share_audio_on_118397 else R.string.zm_btn_share_audio_off_118397
        binding.btnShareAudio.setBottomText(text)
        // Announces only when TalkBack is on and the caller asks for it; the click path passes
        // true.
        if (AccessibilityHelper.isTalkbackEnabled(context) && needTalkback) {
            binding.btnShareAudio.run {
                requestFocus()
                AccessibilityHelper.announce(this, text)
            }
        }
        // The old visibility is captured so the toolbar width is only recomputed when the volume
        // button actually appears or disappears.
        val originVisibility = binding.btnAdjustAudioVolume.visibility
        // mirror the share button visibility
        binding.btnAdjustAudioVolume.visibility =
            if (!sharing) View.GONE else binding.btnShareAudio.visibility
        updateVolumeBarVisibility(false, false)
        binding.btnAdjustAudioVolume.isEnabled = sharing
        if (!sharing) {
            binding.volumeBar.isGone = true
        }
        val newVisibility = binding.btnAdjustAudioVolume.visibility
        if (originVisibility != newVisibility) {
            refreshToolbarWidth()
        }
    }

    // Updates the accessibility description of the volume button and focuses the seek bar when expanded.
    private fun updateVolumeBarVisibility(visible: Boolean, needAnnounce: Boolean) {
        // Each description joins three strings with ", ". The seek bar gets focus 300 ms later,
        // and only if it is visible at call time.
        val expandedDescription = getContext().getString(R.string.zm_btn_share_audio_volume_881222) + ", " +
            getContext().getString(R.string.zm_msg_button_292937) + ", " +
            getContext().getString(R.string.zm_accessibility_menu_item_expanded_641902)
        if (AccessibilityHelper.isTalkbackEnabled(getContext())) {
            if (isViewVisible(binding.volumeSeekBar) && visible) {
                binding.volumeSeekBar.postDelayed({
                    binding.volumeSeekBar.run {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }, 300L)
            }
        }
        val collapsedDescription = getContext().getString(R.string.zm_btn_share_audio_volume_881222) + ", " +
            getContext().getString(R.string.zm_msg_button_292937) + ", " +
            getContext().getString(R.string.zm_accessibility_menu_item_collapsed_641902)
        binding.btnAdjustAudioVolume.contentDescription =
            if (!visible) collapsedDescription else expandedDescription
        if (AccessibilityHelper.isTalkbackEnabled(getContext()) && !visible && needAnnounce) {
            binding.btnAdjustAudioVolume.announceForAccessibility(collapsedDescription)
        }
    }

    private fun hideAudioControls() {
        binding.btnShareAudio.isGone = true
        binding.volumeBar.isGone = true
        binding.btnAdjustAudioVolume.isGone = true
        volumeVisible.value = false
    }

    /**
     * Draw and Hide start no timer. The state observer calls this after every switch, so an idle
     * bar folds after 5 s and hides 5 s after that.
     */
    private fun scheduleAutoFold() {
        if (funcBarState.value == FuncBarState.Normal) {
            delayFoldFromNormal()
        } else if (funcBarState.value == FuncBarState.Folded) {
            delayHideFromFold()
        }
    }

    // 悬浮条展开(Normal) -> 悬浮条折叠(Fold)
    private fun delayFoldFromNormal() {
        Logger.info(TAG, "delaySwitchToFoldFromNormal")
        // clear the existing delay job
        foldJob?.cancel()
        // delay the fold job
        if (isTalkbackDisabled()) {
            foldJob = scope.launch {
                delay(FOLD_DELAY_MS)
                Logger.info(TAG, "delaySwitchToFoldFromNormal delayed")
                // The state is rechecked after the delay. While the user drags the volume bar the
                // fold is skipped; onStopTrackingTouch starts it again.
                if (!isTrackingVolume && funcBarState.value == FuncBarState.Normal) {
                    switchToFoldFromNormal()
                }
            }
        }
    }

    // 悬浮条折叠 => 后续悬浮窗隐藏
    private fun delayHideFromFold() {
        Logger.info(TAG, "delaySwitchToHideFromFold")
        // clear the existing delay job
        hideJob?.cancel()
        // delay the hide job
        if (isTalkbackDisabled()) {
            hideJob = scope.launch {
                delay(FOLD_DELAY_MS)
                Logger.info(TAG, "delaySwitchToHideFromFold delayed")
                if (funcBarState.value == FuncBarState.Folded) {
                    switchToHideFromFold()
                }
            }
        }
    }

    private fun setScreenIsHdpi(isHdpi: Boolean) {
        // The value is only stored when updateHdpi returns true. After a failure or a null
        // callback, the same value is tried again on the next call.
        if (isHdpi == this.isHdpi) return
        val callback = mCallback
        if (callback == null) {
            Logger.error(TAG, "screenIsHdpi = $isHdpi but callback is null")
            return
        }
        if (callback.updateHdpi(isHdpi)) {
            Logger.info(TAG, "screenIsHdpi = $isHdpi updateHdpi have set")
            this.isHdpi = isHdpi
        }
    }

    private fun registerLocaleReceiver() {
        val localeFilter = IntentFilter()
        localeFilter.addAction("android.intent.action.LOCALE_CHANGED")
        // release() unregisters the receiver and sets it to null, so each init() registers a fresh
        // one.
        if (localeReceiver == null) {
            localeReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        val action = intent.action
                        if (action == Intent.ACTION_LOCALE_CHANGED) {
                            // Index 0 is the primary locale of the new configuration.
                            val locale = context.resources.configuration.locales[0]
                            if (locale != null) {
                                applyLocaleChange(locale)
                            }
                        }
                    }
                }
        }

        context.registerReceiver(localeReceiver, localeFilter)
    }

    private fun initHelpers() {
        audioHelper = ShareScreenAudioHelper(context)
        val wm = windowManager
        windowHelper = ShareScreenWindowHelper(context, wm)
        audioPanelHelper =
            ShareScreenOverlayHelper(context, wm).apply {
                attach(this@ShareScreenFuncBar)
                setShowing(false)
            }
        annotationHelper =
            ShareScreenAnnoHelper(
                context,
                wm
            ).apply {
                setup()
                reset()
            }
    }

    private fun registerAnnoBizType() {
        val callback =
            ZmMeetingSDKMgr.getInstance().service().getCurrentConfInstInfo()
        CompatAnnoManager.getInstance().register(callback.confInstType, AnnoBizType.SHARE_SCREEN)
    }

    private fun bindListeners() {
        binding.btnAnnotation.setOnClickListener(this)
        binding.btnShareAudio.setOnClickListener(this)
        binding.btnAdjustAudioVolume.setOnClickListener(this)
        binding.btnStopShare.setOnClickListener(this)
        binding.btnToggleToolbar.setOnClickListener(this)
        binding.volumeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Only drags by the user change the volume, so progress set by code does not
                    // write back.
                    if (fromUser) {
                        audioHelper?.setVolume(progress, maxVolume)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isTrackingVolume = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isTrackingVolume = false
                    delayFoldFromNormal()
                }
            },
        )
    }

    private fun observeEvents(context: Context) {
        val eventSource = ShareScreenBridge.Companion.getEventSource()
        if (eventSource != null) {
            eventSource.startAnnotationEvent().observeEvent(this) {
                applyCurrentState()
            }
            eventSource.audioStatusEvent().observeEvent(this) {
                updateAudioControls()
            }
            eventSource.audioSharingEvent().observeEvent(this) { pair ->
                updateAudioButton(pair.first, pair.second)
            }
            eventSource.legalNoticeEvent().observeEvent(this) {
                binding.panelScreenAnnotationLegelNotice.updateTexts()
            }
            eventSource.screenSizeEvent().observeEvent(this) { size ->
                onRotateScreen(size.width, size.height)
            }
            eventSource.volumeEvent().observeEvent(this) { value ->
                Logger.info(TAG, "updateVolumeValue value=$value maxVolume=$maxVolume")
                // Volume events are ignored while the seek bar is hidden; the panel observer loads
                // fresh values when it opens.
                if (binding.volumeSeekBar.visibility == View.VISIBLE) {
                    binding.volumeSeekBar.max = maxVolume
                    binding.volumeSeekBar.progress = value
                }
            }
        }
        volumeVisible.observe(this) { visible ->
            binding.volumeBar.visibility = if (visible) View.VISIBLE else View.GONE
            binding.btnAdjustAudioVolume.setBgRes(
                if (visible) R.color.zm_share_screen_icon_bg_audio else R.color.zm_share_screen_icon_bg_normal
            )
            if (visible) {
                val volumeInfo = audioHelper?.getVolumeRange()
                // Element 0 is used as the maximum and element 1 as the progress, defaulting to
                // 100 and 0 when no info is available.
                maxVolume = volumeInfo?.get(0) ?: 100
                binding.volumeSeekBar.run {
                    max = maxVolume
                    progress = volumeInfo?.get(1) ?: 0
                }
            }
        }
        funcBarState.observe(this) {
            scheduleAutoFold()
        }
    }

    private fun onToolbarToggle() {
        when (funcBarState.value) {
            FuncBarState.Normal -> switchToFoldFromNormal()
            FuncBarState.Folded -> switchToNormalFromFold()
            FuncBarState.Hide -> expandFromHide()
            else -> {}
        }
    }

    /**
     * The limit is screen width minus measured toolbar width minus toolbar.right minus two
     * margins, never below 0. For example, 1080 - 400 - 500 - 48 = 132.
     */
    private fun refreshToolbarWidth() {
        val fullScreenWidth = mScreenSize.width
        if (binding.toolBar.isVisible) {
            val otherWidth = ActivityUtils.getViewWidth(binding.toolBar)
            val layoutParams = binding.toolBar.layoutParams
            val wantToolbarWidth = max(
                fullScreenWidth -
                    otherWidth -
                    binding.toolBar.right -
                    toolbarMargin * 2,
                0
            )
            if (layoutParams.width > wantToolbarWidth) {
                layoutParams.width = wantToolbarWidth
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            Logger.info(
                TAG,
                "refreshFloatWindowWidth wantToolbarWidth=$wantToolbarWidth screenWidth=$fullScreenWidth",
            )
            binding.toolBar.layoutParams = layoutParams
        } else {
            val layoutParams = binding.toolBar.layoutParams
            layoutParams.width = 0
            Logger.info(TAG, "refreshFloatWindowWidth wantToolbarWidth=0")
            binding.toolBar.layoutParams = layoutParams
        }
        requestLayout()
    }

    fun showFuncBar() {
        Logger.info(TAG, "showFuncBar")
        showWindow { params ->
            // not focusable, not touch modal, kept within the screen bounds
            params.flags = (params.flags or 0x28) and 0x200.inv()
            params.x = toolbarMargin
            params.y = defaultPosY
        }
        muiCallback?.onFuncBarShown()
        // Make sure the initial status is represented.
        switchToNormalFromDraw()
        binding.btnToggleToolbarArrow.run {
            rotation = 90f
            contentDescription = ctx.resources.getString(
                R.string.zm_accessibility_button_99142,
                stringOf(R.string.zm_description_scene_toolbar_showed_598922)
            )
        }
        // A null UI callback hides the annotation button as well.
        binding.btnAnnotation.isVisible = muiCallback?.isAnnotationDisabled() == false
    }

    val ctx: Context
        get() = context

    /**
     * Order: the window is dismissed, then the helpers are released, then the annotation type
     * registered in init() is unregistered.
     */
    fun hideFuncBar() {
        TraceHelper.trace("hideFuncBar")
        Logger.info(TAG, "hideFuncBar")
        hideWindow()
        release()
        CompatAnnoManager.getInstance().unregister(AnnoBizType.SHARE_SCREEN)
    }

    fun setHdpiState(isHdpi: Boolean) {
        setScreenIsHdpi(isHdpi)
    }

    val currentHdpi: Boolean
        get() = isHdpi

    /**
     * Re-inflates so that a locale change picks up new strings. The old root is removed before the
     * new one is added, and views must exist before super.init(), observers and helpers.
     */
    fun init() {
        binding = ZmLayoutShareScreenFuncBarBinding.inflate(LayoutInflater.from(context))
        removeAllViews()
        addView(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initialize()
        observeEvents(context)
        registerAnnoBizType()
        registerLocaleReceiver()
        initHelpers()
        audioHelper?.registerVolumeReceiver()
        bindListeners()
    }

    override fun release() {
        super.release()
        audioPanelHelper = null
        windowHelper = null
        annotationHelper = null
        audioHelper?.unregisterVolumeReceiver()
        audioHelper = null
        localeReceiver?.let {
            context.unregisterReceiver(it)
        }
        localeReceiver = null
    }

    /**
     * The bar is brought back to Normal and the timers are cancelled. Then it is torn down and
     * rebuilt with the new locale, and the callback is told afterwards.
     */
    private fun applyLocaleChange(locale: Locale) {
        Logger.info(TAG, "onLanguageChange locale=${locale.language}")
        hideFloatingHelper()
        restoreFromDrawOrFold()
        cancelDelayJobs()
        hideFuncBar()
        init()
        showFuncBar()
        mCallback?.onFuncBarRecreated()
    }

    /**
     * The bar is brought to Normal before the saved position is applied. isLandscape is set before
     * updating the position, so onWindowPositionChanged saves into the matching slot.
     */
    private fun onRotateScreen(screenWidth: Int, screenHeight: Int) {
        Logger.info(
            TAG,
            "onRotateScreen width=$screenWidth heigth=$screenHeight  mLandscapeLocation=$landscapeLocation " +
                "mPortraitLocation=$portraitLocation",
        )
        annotationHelper?.reset()
        hideFloatingHelper()
        cancelDelayJobs()
        if (funcBarState.value == FuncBarState.Hide) {
            expandFromHide()
        } else if (funcBarState.value == FuncBarState.Folded) {
            switchToNormalFromFold()
        } else {
            scheduleAutoFold()
        }
        isLandscape = screenWidth > screenHeight
        // restore the position saved for the current orientation
        updateWindowLayoutParams {
            if (isLandscape) {
                it.x = landscapeLocation.x
                val y = landscapeLocation.y
                it.y = if (y == Int.MIN_VALUE) defaultPosY else y
            } else {
                it.x = portraitLocation.x
                val y = portraitLocation.y
                it.y = if (y == Int.MIN_VALUE) defaultPosY else y
            }
        }
    }

    /**
     * Keeps the last position separately for each orientation so rotating back restores it.
     */
    override fun onWindowLocationChanged(x: Int, y: Int) {
        if (isLandscape) {
            landscapeLocation.set(x, y)
        } else {
            portraitLocation.set(x, y)
        }
    }

    override fun showWindow(params: ((WindowManager.LayoutParams) -> Unit)?) {
        // The window helper is prepared before the base class adds the window.
        windowHelper?.prepare()
        super.showWindow(params)
    }

    private fun getScreenSize(context: Context): Size {
        // The base class clamps against the same size used for this bar's layout.
        return mScreenSize
    }

    override fun onDragStart() {
        // Timers are stopped so the bar cannot fold or hide mid-drag. A hidden bar is expanded so
        // it can be dragged.
        cancelDelayJobs()
        binding.toolBar.run {
            setBackgroundResource(R.drawable.bg_share_screen_bar_drag)
            setForeground(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.fg_share_screen_bar_drag
                )
            )
        }

        binding.btnToggleToolbar.run {
            setBackgroundResource(R.drawable.bg_share_screen_bar_drag)
            setForeground(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.fg_share_screen_bar_drag
                )
            )
        }
        if (funcBarState.value == FuncBarState.Hide) {
            expandFromHide()
        }
        annotationHelper?.reset()
    }

    override fun onDragEnd() {
        binding.toolBar.run {
            setBackgroundResource(R.drawable.bg_share_screen_bar_normal)
            setForeground(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.fg_share_screen_bar_normal
                )
            )
        }

        binding.btnToggleToolbar.run {
            setBackgroundResource(R.drawable.bg_share_screen_bar_normal)
            setForeground(
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.fg_share_screen_bar_normal
                )
            )
        }
        // The idle countdown restarts once the drag ends.
        scheduleAutoFold()
        ActivityUtils.getViewWidth(binding.annotateContainer)
        binding.btnAnnotation.width
        binding.btnStopShare.width
        dp2px(2f)
        val x = windowParams.x
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        annotationHelper?.cleanup()
        audioPanelHelper?.dismiss()
        windowHelper?.destroy()
        // Stops pending jobs so they don't touch views after detach.
        cancelDelayJobs()
    }

    override fun onClick(v: View?) {
        val viewName = v?.id?.run { context.resources.getResourceEntryName(this) }
        Logger.info(TAG, "onClick $viewName")
        // 清理任何计划延迟的任务
        cancelDelayJobs()
        annotationHelper?.reset()
        when (v) {
            binding.btnAnnotation -> {
                if (funcBarState.value == FuncBarState.Draw) {
                    // 关闭标注 => 悬浮条展开
                    switchToNormalFromDraw()
                } else {
                    // 开启标注
                    switchToDrawFromNormal()
                }
            }

            binding.btnShareAudio -> {
                volumeVisible.value = false
                if (!hasRecordAudioPermission()) {
                    // This return also skips the scheduleAutoFold call at the end of the method.
                    return
                }
                muiCallback?.run {
                    // toggleAudioShare's result is the new sharing state; true asks for a TalkBack
                    // announcement.
                    updateAudioButton(toggleAudioShare(), true)
                }
            }

            binding.btnAdjustAudioVolume -> {
                volumeVisible.value = volumeVisible.value?.not()
                updateVolumeBarVisibility(volumeVisible.value == true, true)
            }

            binding.btnStopShare -> {
                muiCallback?.onClickStopShare()
            }

            binding.btnToggleToolbar -> {
                onToolbarToggle()
            }
        }
        scheduleAutoFold()
    }
}
