package us.zoom.proguard

/** What the share label panel asks the meeting's toolbar: its height (the sharer's title sits above it) and whether the title may show. */
interface ToolbarApi {
    fun getToolbarHeight(): Int

    fun canShowSharedUserInfo(): Boolean
}
