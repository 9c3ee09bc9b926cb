package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** The top bar's more menu: a popup under its button listing the content's menu items. */
class NavigationPopupMenu private constructor(private val context: Context) {

    class MenuIcon(private val drawable: Drawable? = null, private val iconRes: Int = 0) {
        fun getDrawable(): Drawable? = drawable
        fun getIconRes(): Int = iconRes
    }

    class MenuItem(
        val id: Int,
        val title: CharSequence,
        private val menuIcon: MenuIcon? = null,
        private val contentDescription: CharSequence? = null,
    ) {
        fun getMenuIcon(): MenuIcon? = menuIcon
        fun getContentDescription(): CharSequence? = contentDescription ?: title
    }

    private var items: List<MenuItem> = emptyList()
    private var gravity = Gravity.START
    private var offsetX = 0
    private var offsetY = 0
    private var windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var autoDismiss = true
    private var itemClickListener: ((MenuItem) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    private var window: PopupWindow? = null

    fun setMenuItems(items: List<MenuItem>) {
        this.items = items
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setOffsetX(offsetX: Int) {
        this.offsetX = offsetX
    }

    fun setOffsetY(offsetY: Int) {
        this.offsetY = offsetY
    }

    fun setWindowWidth(width: Int) {
        this.windowWidth = width
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setOnMenuItemClickListener(listener: (MenuItem) -> Unit) {
        itemClickListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun dismiss() {
        window?.dismiss()
    }

    private fun showAt(anchor: View) {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        items.forEach { item ->
            val row = TextView(context)
            row.text = item.title
            row.contentDescription = item.getContentDescription()
            row.setOnClickListener {
                itemClickListener?.invoke(item)
                if (autoDismiss) dismiss()
            }
            list.addView(row)
        }
        val popup = PopupWindow(list, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setOnDismissListener { dismissListener?.invoke() }
        window = popup
        popup.showAsDropDown(anchor, offsetX, offsetY, gravity)
    }

    companion object {
        /** Builds the menu with setup, then shows it under anchor. */
        fun show(context: Context, anchor: View, setup: NavigationPopupMenu.() -> Unit): NavigationPopupMenu {
            val menu = NavigationPopupMenu(context)
            menu.setup()
            menu.showAt(anchor)
            return menu
        }
    }
}
