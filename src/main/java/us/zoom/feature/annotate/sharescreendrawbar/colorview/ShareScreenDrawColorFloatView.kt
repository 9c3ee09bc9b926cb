/*
 * Floating color and line-width picker shown in its own overlay window beside the share-screen
 * drawing bar. Construction fills both lists and wires their selections to the callback that
 * AnnoDrawManager returns on each read. The owner then attaches the view and places it with
 * showAt, which flips the arrow, moves the window and re-reads the current tool's selection, and
 * finally detaches it. Taps outside the panel arrive as outside events and go to the same
 * callback.
 */
package us.zoom.feature.annotate.sharescreendrawbar.colorview

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.core.view.isVisible
import us.zoom.feature.annotate.toolbar.popup.toolbarpopup.ShapePopupChildView
import us.zoom.ktx.dp2px
import us.zoom.ktx.getResString
import us.zoom.ktx.isViewVisible
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.ColorItem
import us.zoom.proguard.DrawColorConfig
import us.zoom.proguard.ShareDrawCallback
import us.zoom.proguard.WindowUtil
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmLayoutShareScreenDrawColorFloatViewBinding

/**
 * 屏幕共享标注时以悬浮窗方式显示的颜色/线宽选择面板。
 */
class ShareScreenDrawColorFloatView @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr) {

    /**
     * Built once on first use and changed in place by showAt, so attach and later position updates
     * share one params object.
     */
    private val mLayoutParams: WindowManager.LayoutParams by lazy { createWindowParams() }

    private val binding by lazy {
        // Inflates into this panel on first access, which happens in init.
        ZmLayoutShareScreenDrawColorFloatViewBinding.inflate(
            LayoutInflater.from(ctx), this
        )
    }

    init {
        orientation = VERTICAL
        // 初始化颜色列表和线宽列表
        binding.mColorView.run {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
            setAllowChangeExpand(false)
            setList(createColorItems())
            // Selections route through companion functions that forward to whatever callback
            // AnnoDrawManager holds at selection time.
            setListener { bgColor, textColor, value ->
                onColorSelected(this@ShareScreenDrawColorFloatView, bgColor, textColor, value)
            }
        }
        binding.mWidthView.run {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
            setAllowChangeExpand(false)
            setList(createWidthItems())
            setListener { bgColor, textColor, value ->
                onWidthSelected(this@ShareScreenDrawColorFloatView, bgColor, textColor, value)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            // This event arrives only because the window sets FLAG_WATCH_OUTSIDE_TOUCH; the event
            // still goes on to the default handling afterwards.
            if (action == MotionEvent.ACTION_OUTSIDE) {
                mCallback?.onTouchOutside()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Each read returns the manager's current callback rather than a stored value, so it is null
     * whenever the manager has none.
     */
    var mCallback: ShareDrawCallback? = null
        get() = AnnoDrawManager.getInstance().getShareDrawCallback()

    /**
     * 按设备类型从 [DrawColorConfig] 构建颜色列表。
     */
    private fun createColorItems(): ArrayList<ColorItem> {
        val colorArray = if (ZmDeviceUtils.isTabletNew()) DrawColorConfig.TABLET_COLORS else DrawColorConfig.PHONE_COLORS
        val list = ArrayList<ColorItem>()
        for (rgb in colorArray) {
            // Each config entry adds one selectable item; its first element fills both of the
            // first two constructor arguments and its second element fills the third.
            list.add(ColorItem(rgb[0], rgb[0], rgb[1], true))
        }
        return list
    }

    private fun createWidthItems(): ArrayList<ColorItem> {
        val list = ArrayList<ColorItem>()
        for (lw in LINE_WIDTH_OPTIONS) {
            list.add(ColorItem(lw[0], lw[1], lw[2]))
        }
        return list
    }

    fun detachFromWindow(windowManager: WindowManager) {
        windowManager.removeView(this)
    }

    fun attachToWindow(windowManager: WindowManager) {
        windowManager.addView(this, mLayoutParams)
    }

    fun showAt(windowManager: WindowManager, x: Int, y: Int, topOfBar: Boolean) {
        mLayoutParams.x = x
        mLayoutParams.y = y
        // With BOTTOM gravity, y counts up from the screen bottom, so a panel above the bar hangs
        // upward from y and shows its down arrow; otherwise y is the panel's top edge and the up
        // arrow shows.
        mLayoutParams.gravity = if (topOfBar) {
            Gravity.BOTTOM or Gravity.START
        } else {
            Gravity.TOP or Gravity.START
        }
        setShowPosition(topOfBar)
        updateArrowPositions(topOfBar, x)
        // Throws unless attachToWindow ran earlier; the selection is refreshed after the move so
        // it matches the tool that is active when the panel is shown.
        windowManager.updateViewLayout(this, mLayoutParams)
        refreshSelection()
    }

    private fun refreshSelection() {
        val callback = mCallback ?: return
        val tool = callback.getCurrentToolType()
        // 工具类型为 3 时不显示线宽选择
        binding.mWidthView.visibility = if (tool == 3) View.GONE else View.VISIBLE
        // Color and width are read for the same tool, so both lists follow a tool switch together.
        val selectedColor = callback.getToolColor(tool)
        val selectedWidth = callback.getToolLineWidth(tool)
        binding.mColorView.setSelectedValue(selectedColor)
        binding.mWidthView.setSelectedValue(selectedWidth)
    }

    private fun setShowPosition(topOfBar: Boolean) {
        binding.showArrowUp.visibility = if (topOfBar) View.GONE else View.VISIBLE
        binding.showArrowDown.visibility = if (topOfBar) View.VISIBLE else View.GONE
    }

    fun updateAccessibility(wantShow: Boolean) {
        if (!AccessibilityHelper.isAccessibilityEnabled(ctx)) return

        // The announcement and later focus go to the width list when it is shown, otherwise to the
        // color list.
        val containerView = if (isViewVisible(binding.mWidthView)) binding.mWidthView else binding.mColorView

        val sb = StringBuffer()
        if (binding.mWidthView.isVisible) {
            binding.mWidthView.getCurrentData()?.let {
                sb.append(getResString(it.descriptionResId))
            }
        }
        if (binding.mColorView.isVisible) {
            binding.mColorView.getCurrentData()?.let {
                sb.append(",").append(getResString(it.descriptionResId))
            }
        }
        // The spoken text joins the width description, the color description and the expanded or
        // collapsed state with commas.
        sb.append(",").append(getResString(if (wantShow) R.string.zm_accessibility_menu_item_expanded_641902 else R.string.zm_accessibility_menu_item_collapsed_641902))

        AccessibilityHelper.announceForAccessibility(containerView, sb)

        if (wantShow) {
            containerView.llTitle?.let { layout ->
                layout.postDelayed({
                    requestFocusForAccessibility(layout)
                }, 300)
            }
        }
    }

    /**
     * 让标题获取焦点并发送无障碍焦点事件。
     */
    private fun requestFocusForAccessibility(layout: LinearLayout) {
        // The title must be focusable, or requestFocus fails.
        layout.isFocusable = true
        layout.isFocusableInTouchMode = true
        layout.requestFocus()
        layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    private fun updateArrowPositions(topOfBar: Boolean, showX: Int) {
        val halfArrow = WindowUtil.getDisplayWidth(ctx)
        // 只调整当前显示的箭头的起始边距
        val center = (showX + width - halfArrow).coerceAtLeast(0)
        val view = if (topOfBar) binding.showArrowDown else binding.showArrowUp
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = center
        }.also {
            // Reassigning the params requests a new layout so the new margin takes effect.
            view.layoutParams = it
        }
    }

    companion object {
        const val POPUP_WIDTH_DP = 200f

        /** width=线宽值, drawable=线宽图标, accessibility=无障碍描述 */
        private val LINE_WIDTH_OPTIONS = arrayOf(
            intArrayOf(2, R.drawable.icon_anno_sc_line_width_1, R.string.zm_anno_accessibility_thin_484713),
            intArrayOf(4, R.drawable.icon_anno_sc_line_width_2, R.string.zm_anno_accessibility_regular_484713),
            intArrayOf(8, R.drawable.icon_anno_sc_line_width_3, R.string.zm_anno_accessibility_thick_484713),
            intArrayOf(12, R.drawable.icon_anno_sc_line_width_4, R.string.zm_anno_bulk_width_484713)
        )

        private fun createWindowParams(): WindowManager.LayoutParams {
            return WindowManager.LayoutParams().apply {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                // Not focusable, so key input stays with the app below; not touch modal, so
                // touches outside the panel pass through to other windows, while
                // watch-outside-touch still reports them as ACTION_OUTSIDE.
                flags = flags or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                format = PixelFormat.RGBA_8888
                gravity = Gravity.TOP or Gravity.START
                // Width is POPUP_WIDTH_DP converted to pixels; height follows the content.
                width = dp2px(POPUP_WIDTH_DP)
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        private fun onColorSelected(
            view: ShareScreenDrawColorFloatView,
            bgColor: Int,
            @Suppress("UNUSED_PARAMETER") textColor: Int,
            value: Int
        ) {
            // Forwards the first and third listener values and drops the text color.
            view.mCallback?.onColorChanged(bgColor, value)
        }

        private fun onWidthSelected(
            view: ShareScreenDrawColorFloatView,
            bgColor: Int,
            @Suppress("UNUSED_PARAMETER") textColor: Int,
            @Suppress("UNUSED_PARAMETER") value: Int
        ) {
            // Only the first listener argument reaches the callback, as the new line width.
            view.mCallback?.onLineWidthChanged(bgColor)
        }
    }
}
