package us.zoom.proguard

import androidx.annotation.StringRes

/** One choice of the share action sheet: its share type and title. */
data class ShareActionSheetItem(
    val type: ShareType,
    @StringRes val titleRes: Int,
)
