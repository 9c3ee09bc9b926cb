package us.zoom.proguard

/** What the share action sheet offers to share. */
enum class ShareType {
    Screen,
    Photo,
    Video,
    File,
}
