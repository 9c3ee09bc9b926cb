/*
 * Builds the participants page from three controller flows: header flags, search text and grouped
 * users. The controller hears when the page enters and leaves composition, and clicks and typing
 * go back to it. Counts and the search filter are worked out during composition from the current
 * flow values, so they follow every emission.
 */
package us.zoom.component.features.plist.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.plist.controller.ZmPListPageController
import us.zoom.proguard.PageHost
import us.zoom.proguard.PListUserState
import us.zoom.videomeetings.R

/**
 * The participants list: its header (title with the count, close), the search field, and the
 * groups, each a header that opens or closes it and its users (name, me, audio and video). The
 * search keeps the users whose name holds the text.
 */
internal class ZmPListPage(
    private val controller: ZmPListPageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        // Keyed on Unit, the effect runs once per entry into composition, so onViewAttached and
        // onViewDetached come in pairs however often the page recomposes.
        DisposableEffect(Unit) {
            controller.onViewAttached()
            onDispose { controller.onViewDetached() }
        }
        val header = controller.headerFlow.collectAsState().value
        val search = controller.searchFlow.collectAsState().value
        val groups = controller.bodyFlow.collectAsState().value.groups
        // The title sums every group's users before filtering, so groups of 3 and 5 show 8 even
        // while a search narrows the rows.
        val count = groups.sumOf { it.users.value.size }
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFF232323)).verticalScroll(rememberScrollState())) {
            Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.zm_plist_title_with_count, count),
                    color = Color.White,
                    fontSize = 17.sp,
                    modifier = Modifier.weight(1f),
                )
                if (header.isInviteEnabled) {
                    Text(
                        text = stringResource(R.string.zm_plist_invite),
                        color = Color(0xFF4A9EFF),
                        modifier = Modifier.padding(end = 16.dp).clickable { controller.onClickInviteOnHeader() },
                    )
                }
                if (header.isCloseEnabled) {
                    Text(
                        text = stringResource(R.string.zm_plist_close),
                        color = Color(0xFF4A9EFF),
                        modifier = Modifier.clickable { controller.onClickCloseOnHeader() },
                    )
                }
            }
            // Each keystroke goes to the controller, and the field shows the search flow's text,
            // so the typed text appears only once the controller updates that flow.
            BasicTextField(
                value = search.text,
                onValueChange = controller::onSearchTextChanged,
                singleLine = true,
                textStyle = TextStyle(color = Color.White),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).background(Color(0xFF3A3A3A)).padding(8.dp),
            )
            groups.forEach { group ->
                val state = group.groupState.value
                // An empty search keeps every user; otherwise a user stays when its name contains
                // the text, ignoring case, and a user or name that is null never matches. For
                // example, "an" keeps "Dana" and "ANN" but not "Bob".
                val users = group.users.value.filter {
                    search.text.isEmpty() || it.value.user?.name?.contains(search.text, ignoreCase = true) == true
                }
                // The count is taken after filtering, so with "an" a group of Dana, Ann and Bob
                // shows (2); a click hands the group's toggle its current expanded flag.
                Text(
                    text = "${group.groupKey} (${users.size})",
                    color = Color(0xFFB0B0B0),
                    modifier = Modifier.fillMaxWidth().clickable { group.onToggle(state.isExpanded) }.padding(12.dp),
                )
                // A collapsed group still shows its header and filtered count, but none of its
                // rows.
                if (state.isExpanded) {
                    users.forEach { UserRow(it.value) }
                }
            }
        }
    }

    @Composable
    private fun UserRow(state: PListUserState) {
        // A state with no user draws nothing here, yet it is still counted in the title, and in
        // its group header while the search is empty.
        val user = state.user ?: return
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = user.description(), color = Color.White, modifier = Modifier.background(Color(0xFF0E72ED)).padding(6.dp))
            Text(text = user.name, color = Color.White, modifier = Modifier.padding(horizontal = 8.dp))
            // The weighted row takes the space left after the name, so the icons sit at the end
            // whether or not there is a subtitle.
            Row(modifier = Modifier.weight(1f)) {
                user.subtitle()?.let { Text(text = it, color = Color(0xFFB0B0B0)) }
            }
            // An icon appears only when the user has audio or video; the on flag then picks the on
            // or off drawable.
            if (user.hasAudio) {
                Image(
                    painter = painterResource(if (user.audioOn) R.drawable.icon_plist_item_mic_on else R.drawable.icon_plist_item_mic_off),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
            if (user.hasVideo) {
                Image(
                    painter = painterResource(if (user.videoOn) R.drawable.icon_plist_item_video_on else R.drawable.icon_plist_item_video_off),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
