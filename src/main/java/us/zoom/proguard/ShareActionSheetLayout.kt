/*
 * Draws the share action sheet as a stateless composable: the caller supplies the items and both
 * callbacks, and every tap is handed to them without closing the sheet or changing anything here.
 */
package us.zoom.proguard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.videomeetings.R

/** The share action sheet: its title and Close, the header item, then the main and extra items. */
@Composable
fun ShareActionSheetLayout(
    selectedSheetItem: ShareActionSheetItem?,
    actionSheetItems: List<ShareActionSheetItem>,
    extraSheetItems: List<ShareActionSheetItem>,
    onItemClick: (ShareActionSheetItem) -> Unit,
    onCloseActionSheet: () -> Unit,
) {
    // Padding comes after fillMaxWidth, so the title row and the items sit 16 dp inside the full
    // width.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Weight 1 gives the title all the width that Close leaves, which pushes Close to the
            // row's right end.
            Text(stringResource(R.string.zm_btn_share), modifier = Modifier.weight(1f))
            // Close only calls back, so hiding the sheet is up to the caller.
            Text(stringResource(R.string.zm_share_sheet_close), modifier = Modifier.clickable { onCloseActionSheet() })
        }
        (listOfNotNull(selectedSheetItem) + actionSheetItems + extraSheetItems).forEach { item ->
            Text(
                stringResource(item.titleRes),
                modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(vertical = 12.dp)
            )
        }
    }
}
