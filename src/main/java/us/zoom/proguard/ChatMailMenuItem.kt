package us.zoom.proguard

/** An entry of a chat-mail message's context menu: its label, action and, for destructive ones, a text colour. */
class ChatMailMenuItem @JvmOverloads constructor(label: String, action: Int, private val textColor: Int = 0) :
    ActionMenuItemImpl(action, label), ChatAppAdapterBase.ColoredMenuItem {
    override fun getTextColor(): Int = textColor
}

/** The chat-mail thread's model builds its menu entries under this name. */
typealias MenuItem = ChatMailMenuItem
