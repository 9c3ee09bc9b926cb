/*
 * Compose rows for the AAN app list and its details sheet. An app row joins the display name with
 * a suffix chosen by the owner's suffix type, shows a status line picked by statusText, and ends
 * with a forward arrow. Tapping the row opens the details bottom sheet for that item, but only
 * when an activity can be found from the composition's context. A request row draws its app's row.
 * AanItemHeader titles the sheet with the app's name, and AanItemRow draws one ItemRowData as a
 * tappable title with a small grey icon.
 */
package us.zoom.proguard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galsalin.aanrtms.data.AppUserNameSuffixType
import com.galsalin.aanrtms.ui.ZmAanInfoDetailsBottomFragment
import us.zoom.videomeetings.R

/** One app's row: its name (with the owner's suffix) and status; a tap opens its details sheet. */
@Composable
fun AanItem(item: AanAppItem) {
    // findActivity can give null; the tap handler below then does nothing.
    val activity = LocalContext.current.findActivity()
    val colors = ZmThemeLocal.localColors().current
    // The when covers every suffix type, and NONE adds an empty string so the name shows
    // unchanged. For example, a YOU app shows its name followed by the zm_aan_suffix_you string.
    val suffix = when (item.suffixType) {
        AppUserNameSuffixType.NONE -> ""
        AppUserNameSuffixType.YOU -> stringResource(R.string.zm_aan_suffix_you_951407)
        AppUserNameSuffixType.GUEST -> stringResource(R.string.zm_aan_suffix_guest_951407)
        AppUserNameSuffixType.NOT_IN_MEETING -> stringResource(R.string.zm_aan_suffix_not_in_meeting_951407)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The sheet gets a Detail type carrying the item converted to an ItemUiCell; with
                // no activity the tap is ignored.
                activity?.let { ZmAanInfoDetailsBottomFragment.open(it, AanSheetType.Detail(item.toItemUiCell())) }
            }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the arrow icon leaves, so a long name
        // cannot push the icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.displayName + suffix, color = colors.itemText(), fontSize = 16.sp)
            Text(text = stringResource(statusText(item.statusType)), color = colors.itemSubText(), fontSize = 13.sp)
        }
        Icon(painter = painterResource(R.drawable.icon_aan_forward), contentDescription = null, tint = colors.itemSubText())
    }
}

/** A request's row: the app and who asks for it. */
@Composable
fun AanItem(item: AanRequestItem) {
    AanItem(item.app)
}

/**
 * The requesting check comes first, then the accessing check, which counts a starting app. For
 * example, 1 (requesting) gives the requesting string, 3 (starting) gives accessing because
 * countStarting is true, and 0 falls through to not accessing.
 */
private fun statusText(statusType: Int): Int = when {
    statusType == AanStatusUtils.STATUS_REQUESTING -> R.string.zm_aan_status_requesting_951407
    AanStatusUtils.isAccessingStatus(statusType, true) -> R.string.zm_aan_status_accessing_951407
    else -> R.string.zm_aan_status_not_accessing_951407
}

/** The details sheet's header: the app's name. */
@Composable
fun AanItemHeader(itemUi: ItemUiCell) {
    Text(
        text = itemUi.appInfo().appName(),
        color = ZmThemeLocal.localColors().current.titleText(),
        fontSize = 17.sp,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    )
}

/** One action row of the details card. */
class ItemRowData(val title: String, val iconId: Int, val onClick: () -> Unit)

@Composable
fun AanItemRow(itemData: ItemRowData) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { itemData.onClick() }.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weighted title takes the free width, so the spacer and icon always sit at the row's
        // end.
        Text(text = itemData.title, color = ZmThemeLocal.localColors().current.itemText(), fontSize = 16.sp, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(8.dp))
        Icon(painter = painterResource(itemData.iconId), contentDescription = null, tint = Color.Gray, modifier = Modifier.size(16.dp))
    }
}
