package us.zoom.proguard

/** A tab of a multi-tab page: its id (which the page's tab fragments are made by), title string and tag. */
class TabData(val id: Int, val titleRes: Int, val tag: String) {
    fun getTabType(): Int = id

    val tabId: Int get() = id
}
