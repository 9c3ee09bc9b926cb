package us.zoom.proguard

/** Hears a row of the tab reorder list being picked up (dragged) and put down. */
interface OnActionOpListener {
    fun onActionSelected()

    fun onActionDeselected()
}
