package us.zoom.proguard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDragHandleView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar

/**
 * The design system's modal bottom sheet: a drag handle and an optional top bar over the content,
 * with the sheet's height, width, margins, background and dragging set by the caller. Settings made
 * before the sheet is shown are applied when it is created.
 */
open class PrismBottomSheetDialog @JvmOverloads constructor(
    context: Context,
    theme: Int = 0
) : BottomSheetDialog(context, theme) {

    private val dragHandle = ZMPrismBottomSheetDragHandleView(getContext()).also { it.setBottomSheet(this) }

    /** The sheet's own top bar, hidden until a caller shows it. */
    val topBar: ZMPrismDefaultTopBar = ZMPrismDefaultTopBar(getContext()).apply { visibility = View.GONE }

    private val container = LinearLayout(getContext()).apply {
        orientation = LinearLayout.VERTICAL
        addView(dragHandle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(topBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private var sheetHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var sheetWidth = ViewGroup.LayoutParams.MATCH_PARENT
    private var sheetMarginTop = 0
    private var topOffset = 0
    private var bottomOffset = 0
    private var autoExpand = false
    private var sheetBackgroundColor: Int? = null

    override fun setContentView(view: View) {
        while (container.childCount > 2) {
            container.removeViewAt(2)
        }
        container.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        super.setContentView(container)
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshSheetSize()
    }

    override fun onStart() {
        super.onStart()
        if (autoExpand) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun sheetView(): FrameLayout? = findViewById(com.google.android.material.R.id.design_bottom_sheet)

    /** Applies the stored height, width, margin and offsets to the sheet view. */
    fun refreshSheetSize() {
        val sheet = sheetView() ?: return
        val params = sheet.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.height = sheetHeight
        params.width = sheetWidth
        params.topMargin = sheetMarginTop + topOffset
        params.bottomMargin = bottomOffset
        sheet.layoutParams = params
        sheetBackgroundColor?.let { sheet.setBackgroundColor(it) }
    }

    fun setHeight(height: Int) = setSheetHeight(height)

    fun setSheetHeight(height: Int) {
        sheetHeight = height
        refreshSheetSize()
    }

    fun getSheetHeight(): Int = sheetHeight

    fun getSheetWidth(): Int = sheetWidth

    fun setSheetWidth(width: Int) {
        sheetWidth = width
        refreshSheetSize()
    }

    /** Whether the sheet opens expanded. */
    fun setExpandedOnShow(expanded: Boolean) {
        autoExpand = expanded
    }

    fun setFullWidth(fullWidth: Boolean) {
        sheetWidth = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        refreshSheetSize()
    }

    fun setSheetMarginTop(margin: Int) {
        sheetMarginTop = margin
        refreshSheetSize()
    }

    fun setTopOffset(offset: Int) {
        topOffset = offset
        refreshSheetSize()
    }

    fun setBottomOffset(offset: Int) {
        bottomOffset = offset
        refreshSheetSize()
    }

    /** Moves the expanded sheet this far down from the top. */
    fun setSheetOffset(offset: Int) {
        behavior.expandedOffset = offset
    }

    fun setPeekHeight(peekHeight: Int) {
        behavior.peekHeight = peekHeight
    }

    /** Puts the sheet in [state] (a BottomSheetBehavior state). */
    fun setExpandedState(state: Int) {
        behavior.state = state
    }

    fun setDraggable(draggable: Boolean) {
        behavior.isDraggable = draggable
    }

    fun setAutoExpand(autoExpand: Boolean) {
        this.autoExpand = autoExpand
    }

    /** The sheet's top bar, under the name the settings sheets use. */
    fun getToolbar(): ZMPrismDefaultTopBar = topBar

    fun setExpanded(expanded: Boolean) = setExpandedOnShow(expanded)

    /** Whether a dragged-down sheet hides without stopping at its peek height. */
    fun setSkipCollapsed(skip: Boolean) {
        behavior.skipCollapsed = skip
    }

    fun setHandleVisibility(visibility: Int) {
        dragHandle.visibility = visibility
    }

    fun setSheetBackgroundColor(color: Int) {
        sheetBackgroundColor = color
        refreshSheetSize()
    }

    /** The colour behind the sheet's content. */
    fun setBackgroundColor(color: Int) {
        container.setBackgroundColor(color)
    }

    fun setEdgeToEdge(edgeToEdge: Boolean) {
        window?.let { androidx.core.view.WindowCompat.setDecorFitsSystemWindows(it, !edgeToEdge) }
    }

    /** Whether a touch outside the sheet closes it. */
    fun setDismissOnOutsideTouch(dismiss: Boolean) {
        setCanceledOnTouchOutside(dismiss)
    }
}
