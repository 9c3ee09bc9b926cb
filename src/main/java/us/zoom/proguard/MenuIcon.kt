package us.zoom.proguard

/** The icon of a popup menu entry, a drawable resource. */
class MenuIcon(val resId: Int) {
    fun getDrawable(): android.graphics.drawable.Drawable? = null

    fun getIconRes(): Int = resId
}

/** The scheduled page's name for a menu entry's icon. */
typealias MenuItemIcon = MenuIcon
