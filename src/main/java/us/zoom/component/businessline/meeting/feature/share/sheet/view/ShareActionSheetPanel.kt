/*
 * Shows the share action sheet: starts the controller once, reads its selected, action and extra
 * item states, and passes them to the layout. A click goes to the controller's selectItem, and the
 * sheet is dismissed only when that returns true.
 */
package us.zoom.component.businessline.meeting.feature.share.sheet.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import us.zoom.proguard.ShareActionSheetController
import us.zoom.proguard.ShareActionSheetItem
import us.zoom.proguard.ShareActionSheetLayout

@Composable
fun ShareActionSheetPanel(
    controller: ShareActionSheetController,
    onCloseActionSheet: () -> Unit,
) {
    // Keyed on Unit, so start runs once when the panel enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        controller.start()
    }

    // Delegated reads subscribe this composable to each state, so any change recomposes the
    // layout.
    val selectedSheetItem by controller.selectedItemState
    val actionSheetItems by controller.actionItemsState
    val extraSheetItems by controller.extraItemsState

    ShareActionSheetLayout(
        selectedSheetItem = selectedSheetItem,
        actionSheetItems = actionSheetItems,
        extraSheetItems = extraSheetItems,
        onItemClick = { controller.onItemSelected(onCloseActionSheet, it) },
        onCloseActionSheet = onCloseActionSheet
    )
}

// Closes the sheet when the controller reports the selection as handled.
private fun ShareActionSheetController.onItemSelected(onCloseActionSheet: () -> Unit, it: ShareActionSheetItem) {
    if (selectItem(it)) {
        onCloseActionSheet()
    }
}
