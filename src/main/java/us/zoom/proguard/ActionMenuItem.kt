package us.zoom.proguard

/** An entry of a menu: its label and the action it stands for. */
interface ActionMenuItem {
    fun getAction(): Int
    fun getLabel(): String

    /** What the entry stands for beyond its action (a chat app's shortcut), or null. */
    fun getExtraData(): Any? = null

    /** Sets the picture drawn beside the entry (entries without one ignore it). */
    fun setIconPath(path: String?) {}
}

/** A menu entry with a fixed [action] and [label]. */
open class ActionMenuItemImpl(private val action: Int, private val label: String) : ActionMenuItem {
    override fun getAction(): Int = action
    override fun getLabel(): String = label
    override fun toString(): String = label
}
