package us.zoom.proguard

import us.zoom.videomeetings.R

/** The choices of the share action sheet: the screen first, then photos, videos and files. */
class ShareActionSheetContentSource {

    class Content(
        val headerItem: ShareActionSheetItem?,
        val topItems: List<ShareActionSheetItem>,
        val bottomItems: List<ShareActionSheetItem>,
    )

    fun loadContent(): Content = Content(
        headerItem = ShareActionSheetItem(ShareType.Screen, R.string.zm_share_sheet_screen),
        topItems = listOf(
            ShareActionSheetItem(ShareType.Photo, R.string.zm_share_sheet_photo),
            ShareActionSheetItem(ShareType.Video, R.string.zm_share_sheet_video),
            ShareActionSheetItem(ShareType.File, R.string.zm_share_sheet_file),
        ),
        bottomItems = emptyList(),
    )
}
