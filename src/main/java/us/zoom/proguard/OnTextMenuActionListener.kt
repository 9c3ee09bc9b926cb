package us.zoom.proguard

import us.zoom.zmsg.fragment.textmenu.TextMenuAction

/** Hears the taps of the chat input's menu bar. */
interface OnTextMenuActionListener {
    fun onAction(action: TextMenuAction)
}
