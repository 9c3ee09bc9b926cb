package us.zoom.proguard

/** Whether the meeting's Share opens the share action sheet (this build's only share menu). */
class ShareSheetConfig {
    fun isEnabled(): Boolean = true
}
