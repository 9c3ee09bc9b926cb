/*
 * Renders the breakout-room page from three controller flows (page UI state, room status and the
 * cached create config), plus paged rooms and unassigned users. A header with Close sits on top.
 * Below it comes either the pre-create form or the room list with an optional bottom bar, chosen
 * from two controller flags. Every tap is forwarded to a controller method. Closing goes through
 * onClose, either from the Close text or when the UI state asks for it.
 */
package us.zoom.component.businessline.meeting.feature.multiinst.createbo.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.ZmCreateBOPageController
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils.ZmPreCreateRadioEnum
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.videomeetings.R

/**
 * The breakout-rooms page. Before any room is built it shows the pre-create panel (how many rooms,
 * how participants are assigned, Create); afterwards the rooms with their user counts, the
 * unassigned users, and Add room / Open all rooms / Close all rooms as the rooms' status allows.
 * [onClose] takes the page away (its Close, or the controller's needClose).
 */
internal class ZmCreateBOPage(
    private val controller: ZmCreateBOPageController,
    host: PageHost,
    parent: ZmAbsComposePage?,
    private val onClose: () -> Unit,
) : ZmAbsComposePage(controller, host, parent) {

    @Composable
    override fun MainPage() {
        val uiState = controller.pageUiStateFlow.collectAsState().value
        // Keyed on needClose, so it runs when the value changes and calls onClose only when it
        // turns true. A false value, or a true that does not change, does nothing more.
        LaunchedEffect(uiState.needClose) {
            if (uiState.needClose) onClose()
        }
        val status = controller.createBoStatusFlow.collectAsState().value
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFF232323))) {
            Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.zm_bo_btn_create_bo_528638), color = Color.White, fontSize = 17.sp, modifier = Modifier.weight(1f))
                Text(stringResource(R.string.zm_btn_close), color = LINK, modifier = Modifier.clickable { onClose() })
            }
            // These are plain properties, not collected flows, so a change in them shows only when
            // some collected state recomposes the page.
            if (controller.needToBeBuild || controller.isPreCreating) {
                PreCreatePanel()
            } else {
                // weight(1f) lets the list take the height left over, keeping the bottom bar at
                // the foot of the page.
                RoomList(modifier = Modifier.weight(1f))
                if (uiState.showBottomBar) BottomBar(status)
            }
        }
    }

    @Composable
    private fun PreCreatePanel() {
        val config = controller.cacheCreateBOConfigFlow.collectAsState().value
        Column(modifier = Modifier.padding(12.dp)) {
            Text(stringResource(R.string.zm_bo_lbl_room_count_528638), color = Color.White)
            // The field shows controller.inputRoomCount and sends each edit to the controller. The
            // text on screen changes only when the controller's value does.
            BasicTextField(
                value = controller.inputRoomCount,
                onValueChange = controller::onPreCreateRoomCountChange,
                singleLine = true,
                textStyle = TextStyle(color = Color.White),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp).background(Color(0xFF3A3A3A)).padding(8.dp),
            )
            // Assign modes 0 and 1 both count as automatic, and any other value counts as manual.
            // participantSelectRoom overrides both, so exactly one option is marked. For example,
            // mode 2 with participantSelectRoom false marks manual, and participantSelectRoom true
            // marks only the choose option.
            val automatic = config.participantAssignMode == 1 || config.participantAssignMode == 0
            Option(stringResource(R.string.zm_bo_lbl_assign_auto_528638), automatic && !config.participantSelectRoom) {
                // FIRST, SECOND and THIRD follow the order in which the three options are drawn.
                controller.onParticipantAssignModeChange(ZmPreCreateRadioEnum.FIRST)
            }
            Option(stringResource(R.string.zm_bo_lbl_assign_manual_528638), !automatic && !config.participantSelectRoom) {
                controller.onParticipantAssignModeChange(ZmPreCreateRadioEnum.SECOND)
            }
            Option(stringResource(R.string.zm_bo_lbl_assign_choose_528638), config.participantSelectRoom) {
                controller.onParticipantAssignModeChange(ZmPreCreateRadioEnum.THIRD)
            }
            Text(
                stringResource(R.string.zm_bo_btn_create_528638),
                color = Color.White,
                modifier = Modifier.padding(top = 12.dp).background(LINK).clickable { controller.onClickCreate() }.padding(10.dp),
            )
        }
    }

    @Composable
    private fun Option(text: String, selected: Boolean, onClick: () -> Unit) {
        // The filled or hollow circle prefix is the only mark of selection.
        Text(
            text = (if (selected) "● " else "○ ") + text,
            color = Color.White,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp),
        )
    }

    @Composable
    private fun RoomList(modifier: Modifier) {
        val rooms = controller.roomsFlow.collectAsLazyPagingItems()
        val unassigned = controller.unassignedUsersFlow.collectAsState().value
        LazyColumn(modifier = modifier) {
            // Rows come from the paging items' count. A slot that is still null emits nothing, and
            // reading rooms[index] is what lets the paging library load around that position.
            items(rooms.itemCount) { index ->
                val room = rooms[index] ?: return@items
                Text(
                    text = "${room.name} (${room.userCount})",
                    color = Color.White,
                    modifier = Modifier.fillMaxWidth().clickable { controller.onClickFold(room) }.padding(12.dp),
                )
            }
            // The unassigned-users row always comes last, after every room.
            item {
                Text(
                    text = "${unassigned.title} (${unassigned.totalCount})",
                    color = Color(0xFFB0B0B0),
                    modifier = Modifier.fillMaxWidth().clickable { controller.onClickUnAssignedFold() }.padding(12.dp),
                )
            }
        }
    }

    @Composable
    private fun BottomBar(status: Int) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            // Status 2 shows only Close all rooms. Any other status shows Add room and Open all
            // rooms, with Add room's weight pushing Open all to the right end.
            if (status != 2) {
                Text(stringResource(R.string.zm_bo_btn_add_room_528638), color = LINK,
                    modifier = Modifier.weight(1f).clickable { controller.onClickAddRoom() })
                Text(stringResource(R.string.zm_bo_btn_open_all_528638), color = LINK,
                    modifier = Modifier.clickable { controller.onClickStart() })
            } else {
                Text(stringResource(R.string.zm_bo_btn_close_all_528638), color = LINK,
                    modifier = Modifier.clickable { controller.onClickStop() })
            }
        }
    }

    private companion object {
        /**
         * One link colour shared by Close, Create and the bottom bar's actions.
         */
        val LINK = Color(0xFF0E72ED)
    }
}
