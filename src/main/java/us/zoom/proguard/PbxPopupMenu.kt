/*
 * Builds a new tree of row views on each show and shows it in a focusable PopupWindow dropped
 * below an anchor. Sections, listeners, width, offset and gravity are read when show runs. The
 * holders map links each item to its row, so updateItem and showSubMenu can reach that row later.
 * A submenu is another PbxPopupMenu anchored on one of these rows, and dismissing this menu
 * dismisses it too.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * The phone pages' popup menu: rows in sections (a divider between sections), checkable rows with a
 * check mark, an optional submenu shown beside one of its rows. Shown below its anchor.
 */
class PbxPopupMenu private constructor(private val context: Context) {
    companion object {
        @JvmStatic
        fun create(context: Context): PbxPopupMenu = PbxPopupMenu(context)
    }

    /** One shown row. */
    class ViewHolder(val itemView: LinearLayout, private val titleView: TextView, private val subtitleView: TextView) {
        fun getTitleView(): TextView = titleView

        fun getSubtitleView(): TextView = subtitleView
    }

    fun interface OnBindListener {
        fun onBind(holder: ViewHolder, item: PbxPopupMenuItem, position: Int)
    }

    fun interface OnMenuItemClickListener {
        fun onMenuItemClick(item: PbxPopupMenuItem)
    }

    /**
     * Empty sections are skipped when building, so they add neither rows nor a divider.
     */
    private var sections: List<List<PbxPopupMenuItem>> = emptyList()
    private var bindListener: OnBindListener? = null
    private var clickListener: OnMenuItemClickListener? = null
    private var accessibilityInfoProvider: PbxPopupMenuItem.AccessibilityInfoInitializer? = null
    private var verticalOffsetDp = 0
    private var gravity = Gravity.START
    private var menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var window: PopupWindow? = null
    private var subMenu: PbxPopupMenu? = null
    /**
     * Cleared and refilled on every build. Because the item is the key, an item object placed
     * twice keeps only its last row.
     */
    private val holders = HashMap<PbxPopupMenuItem, ViewHolder>()

    fun setSections(sections: List<List<PbxPopupMenuItem>>) {
        this.sections = sections
    }

    fun setItems(items: List<PbxPopupMenuItem>) {
        sections = listOf(items)
    }

    fun setOnBindListener(listener: OnBindListener?) {
        bindListener = listener
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        clickListener = listener
    }

    /** Fills the menu list's own accessibility node (e.g. its collection size). */
    fun setAccessibilityInfoProvider(provider: PbxPopupMenuItem.AccessibilityInfoInitializer?) {
        accessibilityInfoProvider = provider
    }

    /** Gap between the anchor and the menu, in dp (negative: the menu overlaps the anchor). */
    fun setVerticalOffset(offsetDp: Int) {
        verticalOffsetDp = offsetDp
    }

    /** Gravity.START or Gravity.END: which edge of the anchor the menu lines up with. */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /** The menu's width in pixels. */
    fun setMenuWidth(width: Int) {
        menuWidth = width
    }

    fun isShowing(): Boolean = window?.isShowing == true

    /**
     * The submenu closes first, then this window. Both references are cleared, so a later show
     * starts clean.
     */
    fun dismiss() {
        subMenu?.dismiss()
        subMenu = null
        window?.dismiss()
        window = null
    }

    fun show(anchor: View) {
        // The true makes the popup focusable, so it takes key events, and a back press or an
        // outside tap dismisses it.
        val popup = PopupWindow(buildContent(), menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window = popup
        // Clears window on any dismissal, including outside taps, so isShowing reports false
        // afterwards.
        popup.setOnDismissListener { window = null }
        // The offset is converted to pixels: 8 dp at density 2.0 moves the menu 16 px below the
        // anchor.
        popup.showAsDropDown(anchor, 0, dp2px(verticalOffsetDp), gravity)
    }

    /** Shows [menu] beside the row of [anchorItem], which must be shown in this menu. */
    fun showSubMenu(anchorItem: PbxPopupMenuItem, menu: PbxPopupMenu) {
        // Does nothing when the item got no row in the last build.
        val anchorView = holders[anchorItem]?.itemView ?: return
        // Only one submenu shows at a time: the previous one closes before the new one opens.
        subMenu?.dismiss()
        subMenu = menu
        menu.show(anchorView)
    }

    /** Shows the item's new text and checked state; notify false only stores it for the next show. */
    fun updateItem(item: PbxPopupMenuItem, notify: Boolean) {
        // Rows are rebuilt from the items on every show, so the change appears then anyway.
        if (!notify) return
        // The flattened index matches the build numbering, because empty sections add nothing to
        // either.
        holders[item]?.let { bindRow(it, item, indexOf(item)) }
    }

    private fun indexOf(item: PbxPopupMenuItem): Int = sections.flatten().indexOf(item)

    private fun buildContent(): View {
        // Drops rows of a previous show, so holders points only at the views about to be shown.
        holders.clear()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        // The provider's fields are added after the default node info is filled.
        accessibilityInfoProvider?.let { provider ->
            ViewCompat.setAccessibilityDelegate(list, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    provider.onInitialize(info)
                }
            })
        }
        // Counts items across all sections, ignoring dividers: sections [[a,b],[],[c]] give a=0,
        // b=1, c=2, with one divider before c.
        var position = 0
        sections.filter { it.isNotEmpty() }.forEachIndexed { sectionIndex, section ->
            if (sectionIndex > 0) {
                // A full-width divider one pixel high, drawn before every non-empty section except
                // the first.
                list.addView(View(context).apply { setBackgroundColor(0x1F000000) }, ViewGroup.LayoutParams.MATCH_PARENT, 1)
            }
            section.forEach { item -> list.addView(createRow(item, position++).itemView) }
        }
        // The ScrollView lets a long menu scroll inside the popup.
        return ScrollView(context).apply { addView(list) }
    }

    private fun createRow(item: PbxPopupMenuItem, position: Int): ViewHolder {
        // The vertical padding is 12 dp and the horizontal padding is 4/3 of it: at density 2.0
        // that is 24 px and 32 px.
        val pad = dp2px(12)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad * 4 / 3, pad, pad * 4 / 3, pad)
        }
        val title = TextView(context).apply { setSingleLine(true) }
        val subtitle = TextView(context).apply { textSize = 12f }
        row.addView(title)
        row.addView(subtitle)
        val holder = ViewHolder(row, title, subtitle)
        holders[item] = holder
        // Headers get a bold title and no click listener, so tapping one does nothing.
        if (item.isHeader()) {
            title.setTypeface(title.typeface, Typeface.BOLD)
        } else {
            // The listener is read at tap time, so one set after show still receives clicks.
            row.setOnClickListener { clickListener?.onMenuItemClick(item) }
        }
        item.getItemAttributes().getAccessibilityInfoInitializer()?.let { initializer ->
            ViewCompat.setAccessibilityDelegate(row, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    initializer.onInitialize(info)
                }
            })
        }
        bindRow(holder, item, position)
        return holder
    }

    private fun bindRow(holder: ViewHolder, item: PbxPopupMenuItem, position: Int) {
        // An item that is not checkable never shows as checked, whatever its selected attribute
        // holds.
        val checked = item.isCheckable() && item.getItemAttributes().isSelected()
        // A checked row with a null title shows only the check mark.
        holder.getTitleView().text = if (checked) "\u2713 " + (item.getTitle() ?: "") else item.getTitle()
        holder.itemView.isSelected = checked
        val subtitle = item.getSubtitle()
        holder.getSubtitleView().text = subtitle
        // The subtitle line collapses when there is no subtitle.
        holder.getSubtitleView().visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Called last, so the listener can override any text or state set above.
        bindListener?.onBind(holder, item, position)
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    private fun dp2px(dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
