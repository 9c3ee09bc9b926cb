package us.zoom.proguard

/**
 * A list page's select mode changed: how many rows are selected, and the select-all state
 * (3: none selected, 2: all selected, 0: some).
 */
class SelectModeEvent {
    var selectedCount: Int = 0
    var selectState: Int = 0

    override fun toString(): String = "SelectModeEvent(selectedCount=$selectedCount, selectState=$selectState)"
}
