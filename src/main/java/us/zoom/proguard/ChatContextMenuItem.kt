package us.zoom.proguard

/** An entry of a chat's context menu: its [label] and the [action] id its view model acts on. */
open class ChatContextMenuItem(val label: String, val action: Int) {
    override fun toString(): String = label
}
