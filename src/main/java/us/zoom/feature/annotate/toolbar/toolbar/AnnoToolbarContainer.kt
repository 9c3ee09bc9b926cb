/*
 * Hosts the annotation toolbar and switches it between three states: the full bar (a RecyclerView
 * of tool items inside flReallyBar), a small entrance "point" button, and nothing. Requests arrive
 * from pageNumState events observed in attachLifecycleOwner and from point/close clicks. All of
 * them end in showBarOrPoint, which either applies a state at once or animates it with
 * SwitchHelper. Item clicks go through onItemClick to selectTool or to a popup, which call the
 * callback held by AnnoDrawManager and mark items through updateToolbarItem. Position is set by
 * resetToDefaultPosWhenStart and then kept by StickyHelper, which is governed by the shared flags
 * pendingStateChange, shouldUpdatePosition, sideLocked and fixSide.
 */
package us.zoom.feature.annotate.toolbar.toolbar

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.annotate.protos.AnnotationProtos
import us.zoom.component.sdk.annotatedef.def.AnnoUIState
import us.zoom.feature.annotate.toolbar.enums.ToolbarViewName
import us.zoom.feature.annotate.toolbar.enums.ToolbarViewType
import us.zoom.feature.annotate.toolbar.icon.ShapeIconView
import us.zoom.feature.annotate.toolbar.popup.toolbarpopup.DrawPopup
import us.zoom.feature.annotate.toolbar.util.SwitchHelper
import us.zoom.ktx.dip2px
import us.zoom.ktx.dp2px
import us.zoom.ktx.isViewVisible
import us.zoom.ktx.stringOf
import us.zoom.proguard.AccessibilityUtil
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.BizCallback
import us.zoom.proguard.DeletePopup
import us.zoom.proguard.DrawColorConfig
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageNumPopup
import us.zoom.proguard.PopupAnchor
import us.zoom.proguard.StampPopup
import us.zoom.proguard.StickyHelper
import us.zoom.proguard.TextMenuConfig
import us.zoom.proguard.ToolbarHostCallback
import us.zoom.proguard.ToolbarItem
import us.zoom.proguard.ToolbarItems
import us.zoom.uicommon.widget.recyclerview.NonScrollableLinearLayoutManager
import us.zoom.uicommon.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter
import us.zoom.uicommon.widget.recyclerview.ZMBaseRecyclerViewAdapter
import us.zoom.uicommon.widget.recyclerview.ZMBaseViewHolder
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmAnnoToolbarViewUseBinding

/**
 * Display the top-level menu of Annotation
 */
class AnnoToolbarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ZMBaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Each popup is created lazily on its first show and reused afterwards. shapePopup and
     * stampPopup also get checked-item updates from updateToolSelection even while they are
     * closed.
     */
    private var shapePopup: DrawPopup? = null
    private var stampPopup: StampPopup? = null
    private var deletePopup: DeletePopup? = null
    private var colorPopup: DrawColorConfig? = null
    private var pageNumPopup: PageNumPopup? = null

    /**
     * Assigned in the init block at the end of the class. Because that block runs after every
     * property initializer above it, allItems, hiddenViews and the other fields already exist when
     * initViews runs.
     */
    internal val binding: ZmAnnoToolbarViewUseBinding
    /**
     * Null until initViews runs, so every use of it is null-safe.
     */
    private var adapter: ToolbarAdapter? = null

    /**
     * The getter reads orientation on every access, so it follows each orientation change made
     * through onOrientationChange.
     */
    private var isVertical: Boolean = true
        get() = orientation == RecyclerView.VERTICAL

    /**
     * Both this flag and isPointShowing are derived from uiState on each read, so they reflect a
     * target state as soon as showBarOrPoint assigns it, even before any animation ends.
     */
    private var isBarShowing: Boolean = true
        get() = uiState.isBar

    private var isPointShowing: Boolean = true
        get() = uiState.isPoint

    /**
     * Makes the first applied state skip the animated path in showBarOrPoint. It is cleared at the
     * end of that first branch.
     */
    private var isFirstAnnoStart: Boolean = true

    // set once the toolbar has been dragged by the user
    private var sideLocked: Boolean = false

    /**
     * Set by point and close clicks. While it is true, applyStickyIfNeeded does not snap the bar,
     * and opening the bar records the side it computes into fixSide. The animation-end handlers
     * clear it and post a sticky update.
     */
    private var pendingStateChange: Boolean = false

    /**
     * While true, the bar or point is moved to its default position after state changes. Point and
     * close clicks and dragging (onMoved) set it to false; no code in this class sets it back to
     * true.
     */
    private var shouldUpdatePosition: Boolean = true
    /**
     * Becomes true only after resetToDefaultPosWhenStart has applied margins. Until then, neither
     * onSizeChanged nor applyStickyIfNeeded snaps the bar to an edge.
     */
    private var positionReady: Boolean = false

    /**
     * Cleared by selectTool and never set back. After any local tool choice, tool-change events no
     * longer echo setToolType back to the callback.
     */
    private var shouldNotifyToolChange: Boolean = true

    /**
     * Written by saveLastSoftInputMode before the bar forces adjust-pan, and written back by
     * restoreSoftInputMode when the bar hides or a reset happens.
     */
    private var savedSoftInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

    private var callback: ToolbarHostCallback? = null

    private var bizCallback: BizCallback? = null

    /**
     * Holds the RecyclerView orientation constant. It is changed only in onOrientationChange,
     * which StickyHelper triggers.
     */
    private var orientation = RecyclerView.VERTICAL

    /**
     * Internal so StickyLayoutListener can reach it. It is set in initViews before any touch or
     * layout callback can use it.
     */
    internal lateinit var stickyHelper: StickyHelper

    private lateinit var switchHelper: SwitchHelper

    private lateinit var floatConfig: StickyHelper.FloatConfig

    /**
     * allItems is the full, ordered item list. Names in hiddenViews are filtered out of it
     * whenever syncAdapterData rebuilds the adapter data.
     */
    private val allItems: ArrayList<ToolbarItem> = ToolbarItems.createDefaultItems()

    /**
     * pickColorBtn entries are owned by updateColorBtn; every other name is rebuilt by
     * refreshVisibleItems. Duplicates can build up, but removeAll drops every copy at once.
     */
    private val hiddenViews = ArrayList<ToolbarViewName>()

    /**
     * Starts at SHOW_NONE, so the first request for the bar or the point gets past the same-state
     * check in showBarOrPoint.
     */
    private var uiState: AnnoUIState = AnnoUIState.SHOW_NONE

    /**
     * Null until a rect of at least 3 px on each side arrives. While it is null, the whole
     * container serves as the bounds, and isOutOfLimitRect always returns false.
     */
    private var entryPointLimitRect: Rect? = null

    /**
     * The last measured size of flReallyBar, refreshed by updateBarSize after a post. It is used
     * to find the bar's centre when choosing the side to collapse toward.
     */
    private val barSize = SwitchHelper.Size(0, 0)

    /**
     * The side computed when the bar opens after a point click. Hiding reuses it, and a drag
     * clears it.
     */
    private var fixSide: SwitchHelper.FixSide? = null

    var configSaver: TextMenuConfig? = null

    /**
     * Holds only the newest deferred showBarOrPoint request. Each call clears it first, so an
     * older doOnLayout callback either runs the latest request or does nothing.
     */
    private var pendingLayoutAction: (() -> Unit)? = null

    /**
     * Both callbacks are fetched from the AnnoDrawManager singleton on every access instead of
     * being cached, so they follow whatever is registered there at that moment.
     */
    private val mCallback: ToolbarHostCallback?
        get() {
            return AnnoDrawManager.getInstance().callback
        }

    private val mBizCallback: BizCallback?
        get() {
            return AnnoDrawManager.getInstance().bizCallback
        }

    /**
     * A large screen or a horizontal bar gets 5 columns; a vertical bar on a small screen gets 1.
     */
    private val colorPopupSpanCount: Int
        get() {
            return if (mCallback?.isLargeScreen() == true || !isVertical) {
                5
            } else {
                1
            }
        }

    /**
     * A vertical bar gets a single column; a horizontal bar puts every stamp in one row.
     */
    private val stampPopupSpanCount: Int
        get() {
            return if (isVertical) {
                1
            } else {
                StampPopup.sStampList.size
            }
        }

    /**
     * Records the window's mode so onBarHidden can restore it after prepareBar forces adjust-pan.
     * With no activity or window it records 0.
     */
    private fun saveLastSoftInputMode(){
        val window = ActivityUtils.getActivity(this)?.window
        savedSoftInputMode = window?.attributes?.softInputMode ?: 0
        Logger2.e(TAG, "saveLastSoftInputMode=$savedSoftInputMode")
    }

    /**
     * Does nothing to the window when there is no activity. It writes back the last saved value,
     * which is adjust-pan if nothing was saved yet.
     */
    private fun restoreSoftInputMode(){
        val act = ActivityUtils.getActivity((this))
        act?.window?.let {
            it.setSoftInputMode(savedSoftInputMode)
        }
        Logger2.e(TAG, "restoreSoftInputMode=$savedSoftInputMode")
    }

    /**
     * Sets visibility and alpha together, so the bar and the entrance end up fully shown or fully
     * hidden. This is used only on the paths that switch without SwitchHelper.
     */
    private fun setViewState(state: AnnoUIState) {
        when (state) {
            AnnoUIState.SHOW_BAR -> {
                binding.mRecyclerView.visibility = VISIBLE
                binding.mRecyclerView.alpha = 1f
                binding.btnEntrance.visibility = GONE
                binding.btnEntrance.alpha = 0f
            }

            AnnoUIState.SHOW_POINT -> {
                binding.mRecyclerView.visibility = GONE
                binding.mRecyclerView.alpha = 0f
                binding.btnEntrance.visibility = VISIBLE
                binding.btnEntrance.alpha = 1f
            }

            AnnoUIState.SHOW_NONE -> {
                binding.mRecyclerView.visibility = GONE
                binding.mRecyclerView.alpha = 0f
                binding.btnEntrance.visibility = GONE
                binding.btnEntrance.alpha = 0f
            }
        }
    }

    /**
     * Skipped unless the bar is the current state. It is posted so that the width and height it
     * reads come from the layout that follows the current change.
     */
    private fun scheduleUpdateBarSize() {
        if (!isBarShowing){
            return
        }
        post {
            updateBarSize()
        }
    }

    private fun setAdjustPanMode(){
        val activity = ActivityUtils.getActivity(this)
        activity?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    /**
     * The order matters. Items must be in the adapter data before restoreLastTool, because
     * updateToolbarItem only marks items it finds there. The mode must be saved before adjust-pan
     * is forced, so that the value saved is the one in use before the bar appeared.
     */
    private fun prepareBar() {
        refreshVisibleItems()
        restoreLastTool()
        // save softInputMode
        saveLastSoftInputMode()
        // set adjust pan
        setAdjustPanMode()
    }

    private fun onBarHidden() {
        restoreSoftInputMode()
    }

    private fun onResetEvent() {
        onBarHidden()
    }

    /**
     * Uses the limit rect when there is one, and otherwise the root's full size at origin 0,0. For
     * example, the rect (100,50)-(500,850) gives left 100, top 50, width 400 and height 800.
     */
    private fun createSwitchParams(isVeritical: Boolean): SwitchHelper.Bounds {
        val r = entryPointLimitRect
        if (r != null) {
            return SwitchHelper.Bounds(
                isVeritical,
                r.left,
                r.top,
                r.width(),
                r.height()
            )
        }
        return SwitchHelper.Bounds(
            isVeritical,
            0,
            0,
            this@AnnoToolbarContainer.binding.root.width,
            this@AnnoToolbarContainer.binding.root.height
        )
    }

    /**
     * A non-presenter switches to the bar locally, after notifying bizCallback. For a presenter,
     * or when no callback is registered (the == false check fails for null), no switch happens
     * here. In every case, later repositioning is turned off and the pending flag is set before
     * the callbacks run.
     */
    private fun onPointClick() {
        pendingStateChange = true
        shouldUpdatePosition = false
        if (mCallback?.isPresenter() == false) {
            showBarOrPointWithNotify(AnnoUIState.SHOW_BAR)
        }
        mCallback?.onClickPoint()
        mBizCallback?.onPointClicked()
    }

    /**
     * Mirrors onPointClick: the same flags are set, and a non-presenter collapses locally to the
     * point before onClickClose runs.
     */
    private fun onCloseClick() {
        pendingStateChange = true
        shouldUpdatePosition = false
        if (mCallback?.isPresenter() == false) {
            showBarOrPointWithNotify(AnnoUIState.SHOW_POINT)
        }
        mCallback?.onClickClose()
    }

    private fun showBarOrPoint(wantShowState: AnnoUIState) {
        // The container becomes visible first, because initViews leaves it GONE and a GONE view is
        // never measured. A gone request that arrives before measurement makes the container
        // visible but is not retried.
        visibility = VISIBLE
        pendingLayoutAction = null
        if (binding.root.measuredHeight == 0) {
            // not measured yet, retry after the next layout
            if (!wantShowState.isGone) {
                pendingLayoutAction = { showBarOrPoint(wantShowState) }
                doOnLayout {
                    pendingLayoutAction?.invoke()
                }
            }
            return
        }
        // Repeated requests for the current state stop here. uiState is assigned before any
        // positioning or animation, so the rest of this method and the callbacks see the target
        // state.
        val oldState = uiState
        if (wantShowState == oldState) {
            return
        }
        uiState = wantShowState
        val vertical = isVertical
        val bounds = createSwitchParams(vertical)
        val btnEntrance = binding.btnEntrance
        val entranceSize = SwitchHelper.Size(
            ActivityUtils.getViewWidth(btnEntrance),
            ActivityUtils.getViewHeight(btnEntrance)
        )
        // The bar's current position is its margins within the container; it defaults to 0 when
        // the layout params are not margin params.
        val barLeft = (binding.flReallyBar.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val barTop = (binding.flReallyBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val barPosition = arrayOf(barLeft, barTop)
        Logger2.e(
            TAG,
            "showBarOrPoint isFirstAnnoStart=$isFirstAnnoStart wantShowState=$wantShowState oldState=$oldState"
        )
        // The very first applied state is set directly, with no animation. For the bar, items and
        // tool are prepared, the bar is positioned and measured, and the scroll arrows are
        // refreshed. A sticky update is then posted, and the flag is cleared so later calls take
        // the animated paths.
        if (isFirstAnnoStart) {
            if (wantShowState.isBar) {
                prepareBar()
            }
            setViewState(wantShowState)
            resetPositionIfNeeded(wantShowState)
            if (wantShowState.isBar) {
                scheduleUpdateBarSize()
                onBarSizeChanged(binding.flReallyBar.width, binding.flReallyBar.height)
                updateScrollArrows()
            } else {
                hideScrollArrows()
            }
            postStickyUpdate()
            isFirstAnnoStart = false
            return
        }
        // Moving between point and none never involves the bar, so the state is applied at once
        // after ending any running switch. The default position is applied only while
        // shouldUpdatePosition is still true.
        if ((oldState.isPoint && wantShowState.isGone) || (oldState.isGone && wantShowState.isPoint)) {
            if (switchHelper.isRunning()) {
                switchHelper.getAnimator()?.end()
            }
            setViewState(wantShowState)
            if (shouldUpdatePosition) {
                resetPositionIfNeeded(wantShowState)
            }
            Logger2.e(TAG, "showBarOrPoint: shouldWithoutAnimator return")
            return
        }
        // Any running switch animator is ended before a new one starts, so two switches never run
        // at the same time.
        if (switchHelper.isRunning()) {
            switchHelper.getAnimator()?.end()
        }
        when (wantShowState) {
            AnnoUIState.SHOW_POINT, AnnoUIState.SHOW_NONE -> {
                hideScrollArrows()
                // Until the user drags the bar, it collapses toward the bottom. After a drag it
                // uses fixSide, or a side computed from the bar's centre. For example, margins
                // (0,300) with barSize 60x400 give the centre (30,500), which is compared with the
                // limit's right and bottom edges.
                val side: SwitchHelper.FixSide = if (!sideLocked) {
                    SwitchHelper.FixSide.BOTTOM
                } else {
                    fixSide ?: SwitchHelper.Size.calcFixSide(
                        vertical,
                        barPosition[0] + barSize.getWidth() / 2f,
                        barPosition[1] + barSize.getHeight() / 2f,
                        bounds.getLimitLeft() + bounds.getLimitWidth(),
                        bounds.getLimitTop() + bounds.getLimitHeight()
                    )
                }
                // The bar's recycler and barSize go first and the entrance and its size second;
                // the show branch reverses this order. The last lambda sends the end of the switch
                // to onHideAnimationEnd.
                switchHelper.switchState(
                    oldState,
                    wantShowState,
                    binding.flReallyBar,
                    binding.mRecyclerView,
                    binding.btnEntrance,
                    barSize,
                    entranceSize,
                    bounds,
                    vertical,
                    side,
                    barPosition
                ) { _, aniToState -> onHideAnimationEnd(aniToState) }
            }

            AnnoUIState.SHOW_BAR -> {
                prepareBar()
                val recyclerView = binding.mRecyclerView
                val recyclerSize = SwitchHelper.Size(
                    ActivityUtils.getViewWidth(recyclerView),
                    ActivityUtils.getViewHeight(recyclerView)
                )
                // Opening after a point click computes the side from the entrance button's centre
                // and stores it in fixSide, so the next hide reuses it. Without a pending click,
                // the side comes from the recycler's centre and is not stored.
                val side: SwitchHelper.FixSide = if (!sideLocked) {
                    SwitchHelper.FixSide.BOTTOM
                } else if (pendingStateChange) {
                    val calculated = SwitchHelper.Size.calcFixSide(
                        vertical,
                        barPosition[0] + entranceSize.getWidth() / 2f,
                        barPosition[1] + entranceSize.getHeight() / 2f,
                        bounds.getLimitLeft() + bounds.getLimitWidth(),
                        bounds.getLimitTop() + bounds.getLimitHeight()
                    )
                    fixSide = calculated
                    calculated
                } else {
                    SwitchHelper.Size.calcFixSide(
                        vertical,
                        barPosition[0] + recyclerSize.getWidth() / 2f,
                        barPosition[1] + recyclerSize.getHeight() / 2f,
                        bounds.getLimitLeft() + bounds.getLimitWidth(),
                        bounds.getLimitTop() + bounds.getLimitHeight()
                    )
                }
                switchHelper.switchState(
                    oldState,
                    wantShowState,
                    binding.flReallyBar,
                    binding.btnEntrance,
                    binding.mRecyclerView,
                    entranceSize,
                    recyclerSize,
                    bounds,
                    vertical,
                    side,
                    barPosition
                ) { _, aniToState -> onShowAnimationEnd(aniToState) }
            }
        }
    }

    /**
     * Only a collapse into the point is moved to its default position. The pending flag is
     * consumed with a sticky update, and the soft-input mode is restored whatever the target state
     * was.
     */
    private fun onHideAnimationEnd(aniToState: AnnoUIState) {
        if (shouldUpdatePosition && aniToState.isPoint) {
            resetPositionIfNeeded(aniToState)
        }
        if (pendingStateChange) {
            pendingStateChange = false
            postStickyUpdate()
        }
        onBarHidden()
    }

    /**
     * The recycler returns to WRAP_CONTENT in both dimensions, so it sizes to its items again. Bar
     * size, margins and scroll state are then refreshed before the pending flag is consumed.
     */
    private fun onShowAnimationEnd(aniToState: AnnoUIState) {
        if (shouldUpdatePosition) {
            resetPositionIfNeeded(aniToState)
        }
        val recyclerView = binding.mRecyclerView
        val layoutParams = recyclerView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        recyclerView.layoutParams = layoutParams
        scheduleUpdateBarSize()
        onBarSizeChanged(binding.flReallyBar.width, binding.flReallyBar.height)
        if (pendingStateChange) {
            pendingStateChange = false
            postStickyUpdate()
        }
    }

    /**
     * bizCallback is notified before showBarOrPoint runs, so it is notified even when the state
     * does not change and showBarOrPoint returns early.
     */
    private fun showBarOrPointWithNotify(wantShowState: AnnoUIState) {
        val currentShowedState = uiState
        Logger2.e(
            TAG,
            "showBarOrPointWithNotify: wantShowState=$wantShowState currentShowState=$currentShowedState"
        )
        when (wantShowState) {
            AnnoUIState.SHOW_POINT -> {
                mBizCallback?.onShowPoint()
            }

            AnnoUIState.SHOW_BAR -> {
                mBizCallback?.onShowBar()
            }

            AnnoUIState.SHOW_NONE -> {
                mBizCallback?.onShowNone()
            }
        }
        showBarOrPoint(wantShowState)
    }

    /**
     * Posted on the bar so that the measured sizes read in resetToDefaultPosWhenStart come from
     * the current layout.
     */
    private fun resetPositionIfNeeded(state: AnnoUIState) {
        if (!shouldUpdatePosition) {
            return
        }
        binding.flReallyBar.post { resetToDefaultPosWhenStart(state) }
    }

    /**
     * The bar is centred vertically at the left edge. The point sits at the left of the limit
     * rect, raised above its bottom by its own height plus 8dp. For example, a parent of 1000 px
     * with a 400 px bar gives topMargin 300. A 48 px point with 8dp = 16 px and no rect gives
     * topMargin 936. If the root is not measured yet, nothing happens and positionReady stays
     * false.
     */
    private fun resetToDefaultPosWhenStart(state: AnnoUIState) {
        val reallyBar = binding.flReallyBar
        val params = reallyBar.layoutParams as ViewGroup.MarginLayoutParams
        val viewHeight = binding.flReallyBar.measuredHeight
        val parentHeight = binding.root.measuredHeight
        if (parentHeight == 0) {
            return
        }
        if (state.isBar) {
            params.topMargin = if (viewHeight < parentHeight) {
                (parentHeight - viewHeight) / 2
            } else {
                0
            }
            params.leftMargin = 0
        } else if (state.isPoint) {
            val rect = entryPointLimitRect
            val bottom = rect?.bottom ?: parentHeight
            val left = rect?.left ?: 0
            params.topMargin = bottom - viewHeight - dp2px(POINT_OFFSET_DP)
            params.leftMargin = left
        }
        Logger2.e(
            TAG,
            "resetToDefaultPosWhenStart topMargin=${params.topMargin} leftMargin=${params.leftMargin} uiState=$state" +
                " viewHeight=$viewHeight measuredHeight=$measuredHeight parentHeight=$parentHeight" +
                " mEntryPointShowLimitRect=$entryPointLimitRect"
        )
        reallyBar.layoutParams = params
        positionReady = true
    }

    /**
     * AnnoDrawManager's shared state is released whenever the container leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AnnoDrawManager.getInstance().release()
    }

    /**
     * Once a position exists, a container resize re-snaps the bar. The post plus doOnLayout makes
     * sure the snap uses the bar's next layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!positionReady) {
            return
        }
        post {
            binding.flReallyBar.doOnLayout {
                stickyHelper.stickToEdge(binding.flReallyBar)
            }
        }
    }

    /**
     * Does nothing when AnnoDrawManager has no pageNumState. The observers bind to owner, so call
     * this once the owner exists; state events are not received before it is called.
     */
    fun attachLifecycleOwner(owner: LifecycleOwner) {
        val state = AnnoDrawManager.getInstance().pageNumState ?: return
        state.attach(owner)
        // When annotation is available, a visible entry point, or any state other than the bar,
        // shows the point, while a "not visible" event leaves an open bar as it is. When
        // annotation is unavailable, everything is hidden.
        state.entryPointVisible.observeEvent(owner) { visible ->
            if (mBizCallback?.isAnnoAvailable() == true) {
                if (visible || uiState != AnnoUIState.SHOW_BAR) {
                    showBarOrPointWithNotify(AnnoUIState.SHOW_POINT)
                }
            } else {
                showBarOrPointWithNotify(AnnoUIState.SHOW_NONE)
            }
        }
        state.entryPointLimitRect.observeEvent(owner) { rect ->
            setEntryPointLimitRect(rect)
        }
        state.dismissDeletePopup.observeEvent(owner) {
            deletePopup?.dismiss()
        }
        state.moreBtnVisible.observeEvent(owner) { visible ->
            binding.moreBtn.visibility = if (visible) VISIBLE else GONE
        }
        // A reset releases the manager and then restores the soft-input mode saved when the bar
        // was prepared.
        state.resetEvent.observeEvent(owner) {
            AnnoDrawManager.getInstance().release()
            onResetEvent()
        }
        state.releaseEvent.observeEvent(owner) {
            AnnoDrawManager.getInstance().release()
        }
        state.annoEvent.observeEvent(owner) { info ->
            onAnnoEvent(info)
        }
    }

    /**
     * Only event types 0, 4 and 11 are handled; all others are ignored.
     */
    private fun onAnnoEvent(info: AnnotationProtos.AnnoEventInfo) {
        when (info.eventType) {
            // The tool selection is always updated. For a non-zero tool type, the tool is echoed
            // to the callback only until selectTool has run, the colour button follows the event's
            // colour, and the bar size is refreshed.
            0 -> {
                updateToolSelection(info.toolType)
                if (info.toolType != 0) {
                    if (shouldNotifyToolChange) {
                        mCallback?.setToolType(info.toolType, false)
                    }
                    updateColorBtn(info.colorValid, info.color)
                    scheduleUpdateBarSize()
                }
            }

            4 -> {
                deletePopup?.dismiss()
            }

            // Only a presenter reacts. showBar takes priority over showPoint, and with neither
            // flag set everything is hidden. onBarShown runs after the switch has been requested.
            11 -> {
                if (mCallback?.isPresenter() == true) {
                    if (info.showBar) {
                        showBarOrPointWithNotify(AnnoUIState.SHOW_BAR)
                        mCallback?.onBarShown()
                    } else if (info.showPoint) {
                        showBarOrPointWithNotify(AnnoUIState.SHOW_POINT)
                    } else {
                        showBarOrPointWithNotify(AnnoUIState.SHOW_NONE)
                    }
                }
            }
        }
    }

    /**
     * Showing the button removes every pickColorBtn entry, while hiding it appends one more. The
     * adapter is synced before selectColor, so the colour item is in the data when
     * updateToolbarItem looks for it.
     */
    private fun updateColorBtn(visible: Boolean, color: Int) {
        if (visible) {
            hiddenViews.removeAll { it == ToolbarViewName.pickColorBtn }
        } else {
            hiddenViews.add(ToolbarViewName.pickColorBtn)
        }
        syncAdapterData()
        if (visible) {
            selectColor(color)
        }
    }

    /**
     * adapter列表中item的点击事件
     */
    override fun onItemClick(adapter: ZMBaseRecyclerViewAdapter<*, *>?, v: View?, position: Int) {
        // Clicks are ignored if any argument is missing, or while a bar/point switch is animating.
        val toolbarAdapter = adapter as? ToolbarAdapter ?: return
        val item = toolbarAdapter.getItem(position) as? ToolbarItem ?: return
        val context = context ?: return
        v ?: return
        if (switchHelper.isRunning()) {
            return
        }
        when (item.getViewName()) {
            ToolbarViewName.pickColorBtn -> {
                showColorPopup(context, v)
            }

            ToolbarViewName.penBtn -> {
                showDrawPopup(context, v)
            }

            // The eraser, text, select and spotlight buttons select a tool directly with the
            // values 7, 5, 9 and 3, the same values updateToolSelection maps back to these
            // buttons. Pen, colour and stamp open popups instead.
            ToolbarViewName.eraserBtn -> {
                selectTool(7)
                announceToolString(v, stringOf(R.string.zm_whiteboard_accessibility_erase_289013))
            }

            ToolbarViewName.textBtn -> {
                selectTool(5)
                announceToolString(v, stringOf(R.string.zm_whiteboard_accessibility_text_289013))
            }

            ToolbarViewName.stampBtn -> {
                showStampPopup(context, v)
            }

            ToolbarViewName.selectBtn -> {
                selectTool(9)
                announceToolString(v, stringOf(R.string.zm_whiteboard_accessibility_select_289013))
            }

            // Without multi-delete, the button deletes at once with type 1; otherwise the popup
            // lets the user choose the type.
            ToolbarViewName.deleBtn -> {
                if (mCallback?.isMultiDeleteEnabled() == true) {
                    showDeletePopup(context, v)
                } else {
                    onDeleteTypeSelected(1)
                }
            }

            ToolbarViewName.undoBtn -> {
                undo()
            }

            ToolbarViewName.redoBtn -> {
                redo()
            }

            ToolbarViewName.saveBtn -> {
                onSaveClick(context)
            }

            ToolbarViewName.closeBtn -> {
                onCloseClick()
            }

            ToolbarViewName.spotLightBtn -> {
                selectTool(3)
                announceToolString(v, stringOf(R.string.zm_btn_spotlight))
            }
            else -> {}
        }
    }

    /**
     * 颜色选择器中，颜色被点击时
     */
    private fun onColorSelected(
        container: AnnoToolbarContainer,
        popup: DrawColorConfig,
        view: View,
        color: Int,
        iconResId: Int,
        contentResId: Int
    ) {
        container.applyColor(color)
        popup.dismiss()
        container.announceToolString(view, stringOf(contentResId))
    }

    /**
     * 自定义Adapter，负责展示的容器
     */
    private inner class ToolbarAdapter(
        context: Context,
        data: List<ToolbarItem>,
        isVeritical: Boolean
    ) : ZMBaseMultiItemRecyclerViewAdapter<ToolbarItem, ZMBaseViewHolder>(data) {

        /**
         * Updated by applyOrientation, which then calls notifyDataSetChanged so every item's
         * margins and divider size are rebound.
         */
        var isVeritical: Boolean = isVeritical

        /**
         * A divider is one icon size long along the cross axis and 1dp thick along the bar's axis;
         * convert picks which is width and which is height.
         */
        val icon_dimen: Int = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_size)

        val dp1 = dip2px(context, 1.0f)

        init {
            addItemType(
                ToolbarViewType.SHAPE_ICON.ordinal,
                R.layout.zm_anno_toolbar_view_item_shapeicon
            )
            addItemType(
                ToolbarViewType.DIVIDER.ordinal,
                R.layout.zm_anno_toolbar_view_item_divider
            )
            addItemType(
                ToolbarViewType.IMAGEVIEW.ordinal,
                R.layout.zm_anno_toolbar_view_item_imageview
            )
        }

        override fun convert(helper: ZMBaseViewHolder, item: ToolbarItem?) {

            if (item == null) {
                return
            }

            // Only the first item gets a leading gap; every item gets a trailing gap and gaps on
            // both cross sides. With a gap of 4 px, neighbouring items are therefore 4 px apart,
            // not 8.
            val isFirst: Boolean = helper.bindingAdapterPosition == 0

            val itemView = helper.itemView
            itemView.isSelected = item.isSelectedItem

            val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
            val gap = itemView.context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_margin)
            if (isVeritical) {
                params.topMargin = if (isFirst) gap else 0
                params.bottomMargin = gap
                params.leftMargin = gap
                params.rightMargin = gap
            } else {
                params.leftMargin = if (isFirst) gap else 0
                params.rightMargin = gap
                params.topMargin = gap
                params.bottomMargin = gap
            }
            itemView.layoutParams = params

            when (item.itemType) {
                ToolbarViewType.SHAPE_ICON.ordinal -> {
                    val shapeIconView = helper.itemView as? ShapeIconView ?: return
                    if (item.getViewName() == ToolbarViewName.pickColorBtn) {
                        // For the colour button, iconRes holds a colour int written by selectColor
                        // through updateToolbarItem, not a resource id.
                        shapeIconView.setShowColor(item.iconRes)
                    } else {
                        shapeIconView.setBaseDrawableResId(item.iconRes)
                    }
                    // axStr, written by updateToolbarItem, takes priority over the static axResId.
                    shapeIconView.contentDescription = item.axStr ?: shapeIconView.context.getString(item.axResId)
                }

                ToolbarViewType.IMAGEVIEW.ordinal -> {
                    val iconView = helper.itemView as? AppCompatImageView ?: return
                    iconView.setBackgroundResource(item.iconRes)
                    iconView.contentDescription = item.axStr ?: iconView.context.getString(item.axResId)
                }

                ToolbarViewType.DIVIDER.ordinal -> {
                    val view = helper.itemView
                    val layoutParams = view.layoutParams
                    layoutParams.width = if (isVeritical) icon_dimen else dp1
                    layoutParams.height = if (isVeritical) dp1 else icon_dimen
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Announces the tool name followed by a comma and the localized "selected" phrase.
     */
    private fun announceToolString(view: View, toolString: String) {
        AccessibilityUtil.announce(
            view,
            toolString + "," + stringOf(R.string.zm_accessibility_icon_item_selected_19247)
        )
    }

    private fun onDeleteTypeSelected(type: Int) {
        mCallback?.deleteAnnotations(type)
    }

    /**
     * Tells the callback first, with the flag set to true, and then marks the toolbar item. It
     * also stops later tool-change events from being echoed back.
     */
    private fun selectTool(toolType: Int) {
        shouldNotifyToolChange = false
        mCallback?.setToolType(toolType, true)
        updateToolSelection(toolType)
    }

    private fun updateToolSelection(toolType: Int) {
        // A value counts as a draw tool if it is the first element of any entry in DrawPopup's
        // shape or pen maps, and as a stamp if it is the first element of a StampPopup entry. Any
        // other value is matched against the fixed tool values, and unknown values change nothing.
        val isDrawType = DrawPopup.sShapeMap.plus(DrawPopup.sPenMap).map { it[0] }.contains(toolType)
        if (isDrawType) {
            val iconId = DrawPopup.getToolIconRes(toolType)
            val stringId = DrawPopup.getToolContentResId(toolType)
            // The description is "draw prefix, tool name". When the tool has no content string
            // (-1), it is the prefix alone.
            val desc: String =
                if (stringId != -1) {
                    val name = stringOf(stringId)
                    String.format("%s, %s", stringOf(R.string.zm_whiteboard_accessibility_draw_289013), name)
                } else {
                    stringOf(R.string.zm_whiteboard_accessibility_draw_289013)
                }

            updateToolbarItem(ToolbarViewName.penBtn, iconId, desc)
            shapePopup?.setCheckedTool(toolType)
        } else if (StampPopup.sStampList.map { it[0] }.contains(toolType)) {
            val iconId = StampPopup.getStampIconRes(toolType)
            val stringId = StampPopup.getStampContentResId(toolType)
            val desc: String =
                if (stringId != -1) {
                    val name = stringOf(stringId)
                    String.format(
                        "%s, %s",
                        stringOf(R.string.zm_anno_accessibility_stamp_toolbar_484713),
                        name
                    )
                } else {
                    stringOf(R.string.zm_anno_accessibility_stamp_toolbar_484713)
                }
            updateToolbarItem(ToolbarViewName.stampBtn, iconId, desc)
            stampPopup?.setCheckedStamp(toolType)
        } else {
            when (toolType) {
                3 -> {
                    updateToolbarItem(ToolbarViewName.spotLightBtn)
                }

                7 -> {
                    updateToolbarItem(ToolbarViewName.eraserBtn)
                }

                // Choosing the text tool also clears the text box currently selected in
                // AnnoDrawManager's view model.
                5 -> {
                    updateToolbarItem(ToolbarViewName.textBtn)
                    //unselect text
                    val viewModel = AnnoDrawManager.getInstance().textBoxViewModel
                    viewModel?.selectedTextBox?.setValue(null)
                }

                9 -> {
                    updateToolbarItem(ToolbarViewName.selectBtn)
                }

                else -> Unit
            }
        }
    }

    private fun updateToolbarItem(name: ToolbarViewName, resId: Int? = null, axStr: String? = null) {
        // the color button never takes the selected state
        val selectable = name != ToolbarViewName.pickColorBtn
        // The named item gets its new icon and description and is marked selected, and every other
        // selected item is unselected. This happens even when the named item is hidden and missing
        // from the data. For pickColorBtn, only its icon and description change and other
        // selections are left alone. Each changed row is rebound on its own.
        adapter?.data?.forEachIndexed { index, item ->
            if (name == item.getViewName()) {
                if (resId != null) {
                    item.iconRes = resId
                }
                if (axStr != null) {
                    item.axStr = axStr
                }
                if (selectable) {
                    item.isSelectedItem = true
                }
                adapter?.notifyItemChanged(index)
            } else if (item.isSelectedItem && selectable) {
                item.isSelectedItem = false
                adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun redo() {
        mCallback?.redo()
    }

    private fun undo() {
        mCallback?.undo()
    }

    /**
     * A last tool type of 0 means there is none, so the default draw tool is selected through
     * selectTool, which also notifies the callback. A stored tool only updates the UI. Without a
     * callback, nothing happens.
     */
    private fun restoreLastTool() {
        mCallback?.let {
            val lastType = it.getLastToolType()
            if (lastType != 0) {
                updateToolSelection(lastType)
            } else {
                selectTool(DEFAULT_DRAW_TYPE)
            }
        }
    }

    /**
     * The UI and updateColor run before setDrawColor reaches the callback.
     */
    private fun applyColor(color: Int) {
        selectColor(color)
        mCallback?.setDrawColor(color)
    }

    private fun selectColor(color: Int) {
        // The description is "colour prefix, colour name", or just the prefix for a colour with no
        // content string (-1).
        val desc =
            DrawColorConfig.getColorContentResId(color).let {
                if (it != -1) {
                    val name = stringOf(it)
                    String.format(
                        "%s, %s",
                        stringOf(R.string.zm_whiteboard_accessibility_color_289013),
                        name
                    )
                } else {
                    stringOf(R.string.zm_whiteboard_accessibility_color_289013)
                }
            }
        updateToolbarItem(ToolbarViewName.pickColorBtn, color, desc)
        mCallback?.updateColor(color)
    }

    private fun onSaveClick(context: Context) {
        mCallback?.onClickSave(context)
    }

    /**
     * The popup is created once with the callback current at that time. Its listener is replaced
     * on every show. Opening it also selects the popup's checked tool, or DEFAULT_DRAW_TYPE when
     * none is checked (-1), so just opening the popup switches tools. It then syncs and announces
     * the current thickness.
     */
    private fun showDrawPopup(context: Context, b: View) {
        if (shapePopup == null) {
            shapePopup = DrawPopup(context, mCallback)
        }
        shapePopup?.let { p ->
            p.setListener(
                object : DrawPopup.DrawListener {
                    override fun onDrawThinnessChange(thickness: Int, contentResId: Int) {
                        setDrawThickness(thickness)
                        announceToolString(b, stringOf(contentResId))
                        shapePopup?.dismiss()
                    }

                    override fun onDrawToolChange(toolType: Int, contentResId: Int) {
                        selectTool(toolType)
                        announceToolString(b, stringOf(contentResId))
                        shapePopup?.dismiss()
                    }
                }
            )

            PopupAnchor.show(p,b,isVertical)
            var drawType = p.getCheckedTool()
            if (drawType == -1) {
                drawType = DEFAULT_DRAW_TYPE
            }
            selectTool(drawType)
            mCallback?.let{
                val thickness = it.getThickness()
                shapePopup?.setCheckedThickness(thickness)
                // The announcement is the tool name, followed by the thickness name when that
                // thickness has a content string.
                val sb = StringBuilder(stringOf(DrawPopup.getToolContentResId(drawType)))
                if (DrawPopup.getThicknessContentResId(thickness) != -1) {
                    sb.append(" ")
                    sb.append(stringOf(DrawPopup.getThicknessContentResId(thickness)))
                }
                val desc = sb.toString()
                announceToolString(b, desc)
            }
        }
    }

    /**
     * 粗细菜单被点击时
     */
    private fun setDrawThickness(thickness: Int) {
        mCallback?.setThickness(thickness)
    }

    /**
     * Created once, but its delete listener is set again on every show.
     */
    private fun showDeletePopup(context: Context, anchor: View) {
        if (deletePopup == null) {
            deletePopup = DeletePopup(context, mCallback)
        }
        deletePopup?.setOnDeleteListener { onDeleteTypeSelected(it) }
        PopupAnchor.show(deletePopup!!, anchor, isVertical)
    }

    /**
     * 更多菜单时
     */
    private fun showMorePopup(context: Context, anchor: View) {
        // The page number is taken from the state only when the popup is created. Each later show
        // calls updatePageNum before anchoring it.
        val state = AnnoDrawManager.getInstance().pageNumState
        if (state == null) {
            return
        }
        var popup = pageNumPopup
        if (popup == null) {
            val pageNum = state.updateWBPageNum
            popup = PageNumPopup(context, pageNum, mCallback)
        }
        popup.updatePageNum()
        PopupAnchor.showAt(popup, anchor)
        pageNumPopup = popup
    }

    /**
     * A reused popup gets a new span count on every show, because orientation or screen size may
     * have changed since the last one. The popup is kept for reuse only when a callback exists,
     * and the callback's current colour is then marked as checked.
     */
    private fun showColorPopup(context: Context, anchor: View) {
        val spanCount: Int = colorPopupSpanCount
        var p = colorPopup
        if (p != null) {
            p.changeSpanCount(spanCount)
        } else {
            p = DrawColorConfig(context, spanCount, configSaver, mCallback)
        }
        val popup: DrawColorConfig = p
        popup.setListener { color, iconResId, contentResId ->
            onColorSelected(this@AnnoToolbarContainer, popup, anchor, color, iconResId, contentResId)
        }
        PopupAnchor.show(popup, anchor, isVertical)
        mCallback?.let {
            popup.setCheckedColor(it.getCurrentColor())
            colorPopup = popup
        }
    }

    /**
     * Like the draw popup, opening it selects its checked stamp, or DEFAULT_STAMP_TYPE when none
     * is checked (-1), and announces that stamp.
     */
    private fun showStampPopup(context: Context, anchor: View) {
        val spanCount: Int = stampPopupSpanCount
        var p = stampPopup
        if (p == null) {
            stampPopup = StampPopup(context,spanCount)
        } else {
            p.setSpanCount(spanCount)
        }
        p = stampPopup!!
        p.setListener { stampType, iconResId, contentResId ->
            onStampSelected(this@AnnoToolbarContainer, anchor, stampType, iconResId, contentResId)
        }
        PopupAnchor.show(p, anchor, isVertical)
        var stampType = p.getCheckedStamp()
        if (stampType == -1) {
            stampType = DEFAULT_STAMP_TYPE
        }
        selectTool(stampType)
        announceToolString(anchor, stringOf(StampPopup.getStampContentResId(stampType)))
    }

    /**
     * 印章菜单被点击时调用
     */
    private fun onStampSelected(container: AnnoToolbarContainer, view: View, stampType: Int, iconResId: Int, contentResId: Int) {
        container.selectTool(stampType)
        container.announceToolString(view, stringOf(contentResId))
        stampPopup?.dismiss()
    }

    /**
     * ivUp and ivDown are reused as the left and right arrows when the bar is horizontal. Each one
     * shows only when the list can scroll further in its direction.
     */
    private fun updateScrollArrows() {
        if (isVertical) {
            val canScrollUp = binding.mRecyclerView.canScrollVertically(-1)
            val canScrollDown = binding.mRecyclerView.canScrollVertically(1)
            updateScrollArrow(binding.ivUp, ToolbarIconDir.UP, canScrollUp)
            updateScrollArrow(binding.ivDown, ToolbarIconDir.DOWN, canScrollDown)
        } else {
            val canScrollLeft = binding.mRecyclerView.canScrollHorizontally(-1)
            val canScrollRight = binding.mRecyclerView.canScrollHorizontally(1)
            updateScrollArrow(binding.ivUp, ToolbarIconDir.LEFT, canScrollLeft)
            updateScrollArrow(binding.ivDown, ToolbarIconDir.RIGHT, canScrollRight)
        }
    }

    private fun updateScrollArrow(icon: ImageView, dir: ToolbarIconDir, visible: Boolean) {
        val context = context ?: return
        // Does nothing when the arrow's visibility already matches. Hiding takes effect at once,
        // but showing is posted, and the arrow turns visible only inside layoutExpandIcon.
        if ((icon.visibility == VISIBLE) == visible) {
            return
        }
        val gap: Int = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_margin)
        val iconHeight: Int = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_expand_icon_height)
        val iconWidth: Int = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_expand_icon_width)
        if (!visible) {
            icon.visibility = GONE
            return
        }
        val resId = when (dir) {
            ToolbarIconDir.UP -> R.drawable.zm_ic_anno_bar_expand_up
            ToolbarIconDir.DOWN -> R.drawable.zm_ic_anno_bar_expand_down
            ToolbarIconDir.LEFT -> R.drawable.zm_ic_anno_bar_expand_left
            ToolbarIconDir.RIGHT -> R.drawable.zm_ic_anno_bar_expand_right
        }
        icon.setImageResource(resId)
        if (icon.layoutParams is FrameLayout.LayoutParams) {
            post { layoutExpandIcon(icon, dir, iconWidth, iconHeight, gap) }
        }
    }

    /**
     * All four margins are zeroed, because layoutExpandIcon resets only one margin besides the one
     * it sets for a direction, so margins from an earlier orientation would otherwise remain.
     */
    private fun hideScrollArrows() {
        val ivUp = binding.ivUp
        ivUp.visibility = GONE
        val upParams = ivUp.layoutParams as ViewGroup.MarginLayoutParams
        upParams.leftMargin = 0
        upParams.topMargin = 0
        upParams.rightMargin = 0
        upParams.bottomMargin = 0
        ivUp.layoutParams = upParams
        val ivDown = binding.ivDown
        ivDown.visibility = GONE
        val downParams = ivDown.layoutParams as ViewGroup.MarginLayoutParams
        downParams.leftMargin = 0
        downParams.topMargin = 0
        downParams.rightMargin = 0
        downParams.bottomMargin = 0
        ivDown.layoutParams = downParams
    }

    private enum class ToolbarIconDir {
        UP, DOWN, LEFT, RIGHT
    }

    private fun updateBarSize() {
        barSize.set(this.binding.flReallyBar.width, this.binding.flReallyBar.height)
    }

    /**
     * The topMargin parameter is used as the inset from whichever edge the arrow is attached to.
     * Left and right arrows swap width and height, so expand icon dimensions of 24x12 become
     * 12x24.
     */
    private fun layoutExpandIcon(
        view: ImageView,
        dir: ToolbarIconDir,
        width: Int,
        height: Int,
        topMargin: Int
    ) {
        val params = view.layoutParams as FrameLayout.LayoutParams
        when (dir) {
            ToolbarIconDir.UP -> {
                params.width = width
                params.height = height
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                params.topMargin = topMargin
                params.leftMargin = 0
            }

            ToolbarIconDir.DOWN -> {
                params.width = width
                params.height = height
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                params.bottomMargin = topMargin
                params.rightMargin = 0
            }

            ToolbarIconDir.LEFT -> {
                params.width = height
                params.height = width
                params.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                params.leftMargin = topMargin
                params.topMargin = 0
            }

            ToolbarIconDir.RIGHT -> {
                params.width = height
                params.height = width
                params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                params.rightMargin = topMargin
                params.bottomMargin = 0
            }
        }
        view.visibility = VISIBLE
        view.layoutParams = params
    }

    /**
     * Acts only when the helper reports a different, non-null orientation. The bar is re-centred
     * first, while it still has its old size, and then the list is re-oriented. Margins are
     * refreshed only if the bar is showing.
     */
    private fun onOrientationChange(oritation: Int?, x: Float, y: Float, barShowing: Boolean) {
        if (oritation != null && orientation != oritation) {
            orientation = oritation
            if (barShowing) {
                moveBarCenterTo(oritation, x, y)
            }
            applyOrientation(oritation)
            if (barShowing) {
                onBarSizeChanged(binding.flReallyBar.width, binding.flReallyBar.height)
            }
        }
    }

    private fun moveBarCenterTo(oritation: Int?, x: Float, y: Float) {
        if (oritation == null) {
            return
        }
        val reallyBar = binding.flReallyBar
        if (reallyBar.layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        // width and height swap after the orientation change
        val left = x - reallyBar.height / 2.0f
        val top = y - reallyBar.width / 2.0f
        val params = reallyBar.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = left.toInt()
        params.topMargin = top.toInt()
        reallyBar.layoutParams = params
    }

    /**
     * The orientation must be assigned before this runs, because isVertical, which is copied into
     * the adapter, reads it.
     */
    private fun applyOrientation(oritation:Int?) {
        oritation?.let {
            val mRecyclerView = binding.mRecyclerView
            val layoutManager = mRecyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.orientation = it
                //更新adapter的方向
                val toolbarAdapter = mRecyclerView.adapter as? ToolbarAdapter
                if (toolbarAdapter != null) {
                    toolbarAdapter.isVeritical = isVertical
                    toolbarAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Skipped while a switch is animating. Bar-specific limits apply only while the bar is the
     * current state, but the arrows are refreshed in every case.
     */
    private fun onBarSizeChanged(width: Int, height: Int) {
        if (switchHelper.isRunning()) {
            return
        }
        if (isBarShowing) {
            updateManagerBounds(width, height)
            updateBarMargins(width, height)
        }
        updateScrollArrows()
    }

    /**
     * Scrolling is allowed only along the bar's axis, and only when the bar fills the container to
     * within 3 px. For example, a 998 px bar in a 1000 px container is at least 997, so scrolling
     * is on.
     */
    private fun updateManagerBounds(width:Int, height:Int){
        val mRecyclerView = binding.mRecyclerView
        val layoutManager = mRecyclerView.layoutManager
        if (layoutManager is NonScrollableLinearLayoutManager) {
            val containerWidth = binding.root.width
            val containerHeight = binding.root.height
            if (isVertical) {
                layoutManager.setHorizontalScrollEnabled(false)
                val canScrollVertically = height >= containerHeight - 3
                layoutManager.setVerticalScrollEnabled(canScrollVertically)
            } else {
                layoutManager.setVerticalScrollEnabled(false)
                val canScrollHorizontally = width >= containerWidth - 3
                layoutManager.setHorizontalScrollEnabled(canScrollHorizontally)
            }
        }
    }

    /**
     * A vertical bar keeps its current top and bottom margins and drops its left and right
     * margins. A horizontal bar keeps its current left and right margins and drops its top and
     * bottom margins. Then either pair becomes the icon gap once the bar fills the parent to
     * within 3 px on that axis.
     */
    private fun updateBarMargins(w: Int, h: Int) {
        val context = context ?: return

        val gap = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_margin)
        // first get max width and height
        val parentHeight = binding.root.measuredHeight
        val parentWidth = binding.root.measuredWidth
        // Returns without changes until the root has been measured on both axes.
        if (parentHeight == 0 || parentWidth == 0) return

        var leftMargin = 0
        var topMargin = (binding.mRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        var bottomMargin = (binding.mRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val currentLeftMargin = (binding.mRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        var rightMargin = (binding.mRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        if (isVertical) {
            rightMargin = 0
        } else {
            topMargin = 0
            bottomMargin = 0
            leftMargin = currentLeftMargin
        }
        // check it should apply margin
        if (h >= parentHeight - 3) {
            topMargin = gap
            bottomMargin = gap
        }
        if (w >= parentWidth - 3) {
            leftMargin = gap
            rightMargin = gap
        }
        // apply
        val params = binding.mRecyclerView.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = leftMargin
        params.topMargin = topMargin
        params.rightMargin = rightMargin
        params.bottomMargin = bottomMargin
        binding.mRecyclerView.layoutParams = params
    }


    private fun setEntryPointLimitRect(rect: Rect) {

        // Rects less than 3 px on either side are ignored, and the previous rect stays in use.
        if ((rect.height() < 3) || (rect.width() < 3)) {
            return
        }
        // save rect
        entryPointLimitRect = rect
        Logger2.e(TAG, "setEntryPointLimitRect $rect")
        // post update
        if (isViewVisible()) {
            postStickyUpdate()
        }
    }

    private fun refreshVisibleItems() {
        // Keeps the pickColorBtn entries, which updateColorBtn owns, and rebuilds the other hidden
        // names from isToolVisible. Without a callback, nothing else is hidden.
        hiddenViews.removeAll { it != ToolbarViewName.pickColorBtn }
        allItems.forEach {
            if (mCallback?.isToolVisible(it.getViewName()) == false) {
                hiddenViews.add(it.getViewName())
            }
        }
        syncAdapterData()
    }

    private fun syncAdapterData() {
        // Rebuilds the adapter's own list from allItems in their default order, leaving out hidden
        // names, and hands that same list to replaceData.
        adapter?.data?.clear()
        adapter?.data?.addAll(allItems.filter { !hiddenViews.contains(it.getViewName()) })
        adapter?.replaceData(adapter?.data ?: ArrayList())
    }

    /**
     * Posted on the bar so the check runs after its pending layout.
     */
    private fun postStickyUpdate() {
        val reallyBar = binding.flReallyBar
        reallyBar.post { applyStickyIfNeeded(reallyBar) }
    }

    private fun applyStickyIfNeeded(toolbar: AnnoReallyToolbar) {
        // Snapping happens only when no click-driven switch is pending, the bar lies outside the
        // limit rect, and a default position has been applied.
        if (!pendingStateChange && isOutOfLimitRect(toolbar) && positionReady) {
            stickyHelper.stickToEdge(binding.flReallyBar)
        }
    }

    private fun isOutOfLimitRect(view: View): Boolean {
        // Without a limit rect, nothing is out of bounds. Otherwise the margins serve as the bar's
        // position. For example, a bar at left 1050 that is 60 wide reaches 1110, past a right
        // edge at 1080.
        val rect = entryPointLimitRect ?: return false
        val leftMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val width = view.measuredWidth
        val height = view.measuredHeight
        return leftMargin < rect.left || topMargin < rect.top || leftMargin + width > rect.right ||
            topMargin + height > rect.bottom
    }

    private fun initViews(context: Context) {
        // The container starts GONE; showBarOrPoint makes it visible.
        visibility = GONE
        binding.btnEntrance.setOnClickListener { onPointClick() }
        binding.moreBtn.setOnClickListener { showMorePopup(context, binding.moreBtn) }
        val toolbarAdapter = ToolbarAdapter(context, ArrayList(), isVertical)
        toolbarAdapter.setOnItemClickListener(this)
        adapter = toolbarAdapter
        val mRecyclerView = binding.mRecyclerView
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The list has no item animator and no overscroll effect. Its layout manager can turn
        // scrolling on or off per axis, which updateManagerBounds uses.
        mRecyclerView.itemAnimator = null
        mRecyclerView.layoutManager = NonScrollableLinearLayoutManager(context, orientation, false)
        mRecyclerView.adapter = adapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                updateScrollArrows()
            }
        })
        binding.flReallyBar.callback = object : AnnoReallyToolbar.ToolbarCallback {
            override fun onToolbarSizeChanged(newWidth: Int, newHeight: Int) {
                this@AnnoToolbarContainer.onBarSizeChanged(newWidth, newHeight)
                scheduleUpdateBarSize()
            }

            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                // Touches are ignored while a switch animates or while nothing is shown. The
                // list's ability to scroll counts only while the bar is showing, and whether the
                // touch is consumed is decided by floatConfig after StickyHelper has handled it.
                if (ev == null || switchHelper.isRunning()) {
                    return false
                }
                if (uiState.isGone) {
                    return false
                }
                val manager = binding.mRecyclerView.layoutManager as? LinearLayoutManager ?: return false
                val canScrollVertically = if (isBarShowing) manager.canScrollVertically() else false
                val canScrollHorizontally = if (isBarShowing) manager.canScrollHorizontally() else false
                stickyHelper.handleTouch(binding.flReallyBar, ev, canScrollVertically, canScrollHorizontally)
                return floatConfig.isTouchIntercepted()
            }
        }
        floatConfig = StickyHelper.FloatConfig()
        val helper = StickyHelper(floatConfig)
        helper.setCallback(object : StickyHelper.Callback {
            override fun getShowLimitRect(): Rect? {
                return entryPointLimitRect
            }

            // Any drag forgets fixSide, locks the side and stops default repositioning for good.
            // bizCallback hears about the move only when the point is what was dragged.
            override fun onMoved(centerX: Float, centerY: Float) {
                fixSide = null
                sideLocked = true
                shouldUpdatePosition = false
                if (isPointShowing) {
                    mBizCallback?.onPointMoved(this@AnnoToolbarContainer)
                }
            }

            // The coordinates are shifted by the bar's left and top into container space before
            // the bar is re-centred on them.
            override fun onOritationChange(oritation: Int?, x: Float, y: Float) {
                onOrientationChange(
                    oritation,
                    x + binding.flReallyBar.left,
                    y + binding.flReallyBar.top,
                    isBarShowing
                )
                scheduleUpdateBarSize()
            }
        })
        stickyHelper = helper
        switchHelper = SwitchHelper()
    }


    /**
     * The default stamp and draw values are fallbacks, used when a popup has no checked entry (-1)
     * or no last tool has been stored.
     */
    companion object {
        private const val DEFAULT_STAMP_TYPE = 26
        private const val DEFAULT_DRAW_TYPE = 1
        private const val TAG = "AnnoToolbar"
        private const val POINT_OFFSET_DP = 8f
    }

    /**
     * Placed after every property initializer, so initViews runs only once the fields it touches
     * exist.
     */
    init {
        binding = ZmAnnoToolbarViewUseBinding.inflate(LayoutInflater.from(context), this)
        initViews(context)
    }
}

/**
 * One-shot [View.OnLayoutChangeListener] that recalculates the sticky position of the toolbar after the next layout.
 */
private class StickyLayoutListener(
    val container: AnnoToolbarContainer,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removes itself before doing any work, so each registration fires only once. It then lets
        // StickyHelper recompute the bar's position after that layout.
        v.removeOnLayoutChangeListener(this)
        container.stickyHelper.recalculatePosition(container.binding.flReallyBar)
    }
}
