package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A popup menu of grouped [PopupMenuItem]s, built by a page for its host's "more" button or its filter
 * button: [PopupMenuShower.show] fills it and shows it at its anchor.
 */
/** The builder of popup menus, [PopupMenu2.PopupMenuShower], under its own name. */
typealias PopupMenuShower = PopupMenu2.PopupMenuShower

/** The scheduled page's name for the popup menu of grouped items. */
typealias ContextMenuPopup = PopupMenu2.PopupMenuShower

class PopupMenu2(val context: Context) {
    /** Hears a click on an item of the menu. */
    fun interface PopupMenuItemListener {
        fun onItemClick(item: PopupMenuItem)
    }

    fun interface OnItemClickListener : PopupMenuItemListener

    private var groups: List<List<MenuItem2>> = emptyList()
    private var offset = 0
    private var showOnTop = false
    private var dismissOnTap = false
    private var itemListener: PopupMenuItemListener? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null
    private var window: PopupWindow? = null

    fun setItems(items: List<List<MenuItem2>>) {
        groups = items
    }

    /** The menu as one group. */
    fun setMenuItems(items: List<MenuItem2>) {
        groups = listOf(items)
    }

    fun setMenuGroups(menuGroups: List<List<MenuItem2>>) {
        groups = menuGroups
    }

    /** The menu as groups (a page's more menu in the navigation's top bar). */
    @JvmName("setMenuItemGroups")
    fun setMenuItems(menuGroups: List<List<MenuItem2>>) = setMenuGroups(menuGroups)

    fun setOffsetX(offset: Int) = setHorizontalOffset(offset)

    fun setOffsetY(offset: Int) = setVerticalOffset(offset)

    fun setWindowWidth(width: Int) = setMenuWidth(width)

    private var gravity = android.view.Gravity.START
    private var horizontalOffset = 0

    /** Which edge of the anchor the menu lines up with (Gravity.START or END). */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setHorizontalOffset(offset: Int) {
        horizontalOffset = offset
    }

    fun setVerticalOffset(offset: Int) {
        this.offset = offset
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        dismissOnTap = autoDismiss
    }

    /** The gap between the anchor and the menu, in pixels. */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setShowOnTop(showOnTop: Boolean) {
        this.showOnTop = showOnTop
    }

    /** Whether a click on an item closes the menu. */
    fun setDismissOnTap(dismissOnTap: Boolean) {
        this.dismissOnTap = dismissOnTap
    }

    fun setOnMenuItemClickListener(listener: PopupMenuItemListener?) {
        itemListener = listener
    }

    /** The menu's groups (the drafts pages' names for the builder calls follow). */
    fun sections(menuGroups: List<List<MenuItem2>>) = setMenuGroups(menuGroups)

    fun setItemGroups(menuGroups: List<List<MenuItem2>>) = setMenuGroups(menuGroups)

    fun offsetX(offset: Int) = setHorizontalOffset(offset)

    fun offsetY(offset: Int) = setVerticalOffset(offset)

    fun setHorizontalPadding(padding: Int) = setHorizontalOffset(padding)

    fun setVerticalPadding(padding: Int) = setVerticalOffset(padding)

    /** A divider between the groups. */
    fun setShowDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }

    /** The height of each row (the drafts page's menu row dimension). */
    fun maxHeight(height: Int) = setItemHeight(height)

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        dismissListener = listener
    }

    /** A shown row of the menu. */
    class ItemHolder(private val titleView: TextView) {
        fun getTitleView(): TextView = titleView
    }

    /** Lets the page style each row as it is shown (its holder, item and position in the menu). */
    fun interface OnBindListener {
        fun onBind(holder: ItemHolder, item: PopupMenuItem, position: Int)
    }

    private var bindListener: OnBindListener? = null
    private var menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private val rows = HashMap<PopupMenuItem, TextView>()

    fun setOnBindListener(listener: OnBindListener?) {
        bindListener = listener
    }

    /** The menu's width in pixels. */
    fun setMenuWidth(width: Int) {
        menuWidth = width
    }

    /** Shows [item]'s current label in the open menu. */
    fun updateItem(item: PopupMenuItem) {
        rows[item]?.let { bindRow(it, item) }
    }

    private var itemHeight = 0
    private var showShadow = false
    private var dimBackground = false
    private var showDivider = false

    /** The height of each row in pixels (0: as its text needs). */
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    fun setShowShadow(showShadow: Boolean) {
        this.showShadow = showShadow
    }

    /** Whether the window behind the shown menu is dimmed. */
    fun setDimBackground(dimBackground: Boolean) {
        this.dimBackground = dimBackground
    }

    /** Redraws [item]'s row of the shown menu after its text, description or check changed. */
    fun refreshItem(item: PopupMenuItem) {
        updateItem(item)
    }

    /** The row's label: the text, a check mark when a checkable item has its check icon, the description below. */
    private fun rowText(item: PopupMenuItem): String {
        val check = if (item.getState().isCheckable() && item.getCheckIcon() != null) " \u2713" else ""
        val description = item.getDescription()
        return item.text + check + if (description.isNullOrEmpty()) "" else "\n" + description
    }

    private fun bindRow(row: TextView, item: PopupMenuItem) {
        row.text = rowText(item)
        if (itemHeight > 0) {
            row.minHeight = itemHeight
        }
        row.isSelected = item.state().isChecked
        bindListener?.onBind(ItemHolder(row), item, groups.flatten().indexOf(item))
    }

    fun isShowing(): Boolean = window?.isShowing == true

    fun dismiss() {
        window?.dismiss()
    }

    private var maxHeight = 0

    /** The menu's greatest height; a longer menu is cut there. */
    fun setMaxHeight(height: Int) {
        maxHeight = height
    }

    /** Shows [items] as a menu of their own at [parent]'s row; a click there goes to [listener] and closes it. */
    fun showSubMenu(parent: PopupMenuItem, items: List<MenuItem2>, listener: PopupMenuItemListener) {
        val anchor = rows[parent] ?: return
        PopupMenu2(context).apply {
            setMenuItems(items)
            setOnMenuItemClickListener(listener)
            dismissOnTap = true
            show(anchor)
        }
    }

    /** The menu's view: the items group after group, each its label. */
    fun getContentView(): View? = window?.contentView

    /** Shows the menu at [anchor]; without an anchor nothing shows. */
    fun show(anchor: View?) {
        anchor ?: return
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())  // the menu stands on its own sheet over the page
        }
        rows.clear()
        groups.forEachIndexed { index, group ->
            if (showDivider && index > 0) {
                content.addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    setBackgroundColor(0x33000000)
                })
            }
        group.filterIsInstance<PopupMenuItem>().forEach { item ->
            content.addView(TextView(context).apply {
                rows[item] = this
                bindRow(this, item)
                setOnClickListener {
                    itemListener?.onItemClick(item)
                    // An item's own choice (dismissOnClick set) comes before the menu's.
                    if (item.state().getDismissOnClick() ?: dismissOnTap) {
                        dismiss()
                    }
                }
            })
        }
        }
        val popup = PopupWindow(content, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        if (maxHeight > 0) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            if (content.measuredHeight > maxHeight) popup.height = maxHeight
        }
        popup.setOnDismissListener {
            dismissListener?.onDismiss()
        }
        window = popup
        if (showShadow) {
            popup.elevation = context.resources.displayMetrics.density * 8
        }
        if (showOnTop) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            popup.showAsDropDown(anchor, horizontalOffset, -(anchor.height + content.measuredHeight + offset), gravity)
        } else {
            popup.showAsDropDown(anchor, horizontalOffset, offset, gravity)
        }
        if (dimBackground) {
            val root = content.rootView
            (root.layoutParams as? android.view.WindowManager.LayoutParams)?.let { params ->
                params.flags = params.flags or android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params.dimAmount = 0.3f
                (context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager).updateViewLayout(root, params)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): PopupMenu2 = PopupMenuShower.create(context)

        /**
         * Builds a menu with [build] and shows it at [anchor]; a click closes it unless the item says
         * otherwise (its state's dismissOnClick).
         */
        @JvmStatic
        fun show(context: Context, anchor: View, build: PopupMenu2.() -> Unit): PopupMenu2 =
            PopupMenu2(context).apply {
                dismissOnTap = true
                build()
                show(anchor)
            }
    }

    object PopupMenuShower {
        /** An empty menu for the page to fill and then show. */
        @JvmStatic
        fun create(context: Context): PopupMenu2 = PopupMenu2(context)

        /** Builds a menu with [build] and shows it at [anchor]. */
        @JvmStatic
        fun show(context: Context, anchor: View, build: PopupMenu2.() -> Unit): PopupMenu2 =
            PopupMenu2(context).apply {
                build()
                show(anchor)
            }
    }
}
