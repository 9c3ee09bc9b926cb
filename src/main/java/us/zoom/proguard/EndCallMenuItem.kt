package us.zoom.proguard

/** An entry of the end-call menu (end for all, leave), optionally in a warning colour. */
class EndCallMenuItem(action: Int, label: String, private val textColor: Int = 0) :
    ActionMenuItemImpl(action, label), ChatAppAdapterBase.ColoredMenuItem {
    override fun getTextColor(): Int = textColor
}
