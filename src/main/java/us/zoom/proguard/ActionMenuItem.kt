package us.zoom.proguard

/**
 * An entry of a menu: the action it stands for, shown by its label (its toString()); [iconRes] is the mark drawn at
 * its end when [showIcon] ([ICON_CHECKED] for the chosen one of a choice, -1: none).
 */
open class ActionMenuItem @JvmOverloads constructor(
    private val action: Int = 0,
    private val label: String = "",
    val showIcon: Boolean = false,
    val iconRes: Int = -1,
) {
    open fun getAction(): Int = action

    /** What the entry stands for beyond its action (a chat app's shortcut), or null. */
    open fun getExtraData(): Any? = null

    /** The entries of the sub menu this entry opens, or null (a plain entry). */
    open fun getSubMenuItems(): List<ActionMenuItem>? = null

    /** Sets the picture drawn beside the entry (entries without one ignore it). */
    open fun setIconPath(path: String?) {}

    override fun toString(): String = label

    companion object {
        @JvmField
        val ICON_CHECKED: Int = android.R.drawable.checkbox_on_background
    }
}

/** A menu entry with a fixed [action] and [label]. */
open class ActionMenuItemImpl(action: Int, private val label: String) : ActionMenuItem(action, label) {
    open fun getLabel(): String = label
}
