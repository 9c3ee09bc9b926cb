package us.zoom.proguard

/**
 * A row of a call-history row's context menu: its label and action code (0 call, 1 delete, 3 block
 * ... as the history page handles them). A disabled row is shown but does nothing.
 */
class HistoryContextMenuItem(
    label: String,
    @JvmField val action: Int,
    private val disabled: Boolean = false
) : ActionMenuItemImpl(action, label) {
    fun isDisabled(): Boolean = disabled
}
