package us.zoom.proguard

import androidx.compose.runtime.MutableState

/**
 * The share action sheet's state and choices: a header item (the screen), the sheet's main items
 * and its extra items. The panel reads them under its own names (start, selectedItemState,
 * actionItemsState, extraItemsState, selectItem), which answer the controller's.
 */
interface ShareActionSheetController {
    val headerItemState: MutableState<ShareActionSheetItem?>
    val topItemsState: MutableState<List<ShareActionSheetItem>>
    val bottomItemsState: MutableState<List<ShareActionSheetItem>>

    fun refreshContent()

    /** True when the choice is handled and the sheet may close. */
    fun onItemClick(item: ShareActionSheetItem): Boolean

    fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    fun start() = refreshContent()

    val selectedItemState: MutableState<ShareActionSheetItem?> get() = headerItemState
    val actionItemsState: MutableState<List<ShareActionSheetItem>> get() = topItemsState
    val extraItemsState: MutableState<List<ShareActionSheetItem>> get() = bottomItemsState

    fun selectItem(item: ShareActionSheetItem): Boolean = onItemClick(item)
}
