/*
 * Compose pieces of the meeting list, plus two helpers that read and write MutableState holders
 * for the AI Companion button view and a coach-mark flag. MeetingList gives a LazyColumn one item
 * per label group and renders each through MeetingItemComposable. MeetingLabelGroupItem draws a
 * group's label over one MeetingRow per meeting, and each row starts or joins its meeting on tap.
 */
package us.zoom.premeeting.ui

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.proguard.MeetingItem
import us.zoom.proguard.MeetingLabelGroup
import us.zoom.proguard.MeetingLauncher
import us.zoom.proguard.ZmComposeStyles
import us.zoom.videomeetings.R

/** The pieces of the meeting list: one item per label group, its meetings under the label. */
object ZmPreMeetingListElementUI {

    /** The AI Companion button of a meeting row, once laid out; null before. */
    fun getAiCompanionButtonRef(buttonRef: MutableState<View?>): View? = buttonRef.value

    /**
     * Writing the state recomposes whatever reads it.
     */
    fun setShowCoachMark(showCoachMark: MutableState<Boolean>, show: Boolean) {
        showCoachMark.value = show
    }

    @Composable
    fun MeetingList(groups: List<MeetingLabelGroup>, listState: LazyListState) {
        // Built anew from the current groups on each recomposition.
        val items = MeetingItemComposable(groups)
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // One lazy item per group, passed to renderItem by its index; the group value itself
            // is not used here.
            itemsIndexed(groups) { index, _ -> items.renderItem(this, index) }
        }
    }

    @Composable
    fun MeetingLabelGroupItem(group: MeetingLabelGroup) {
        // The bottom padding separates one group from the next.
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
            Text(
                text = group.meetingLabel,
                color = ZmComposeStyles.current.secondaryTextColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(vertical = 6.dp),
            )
            // The rows go into a plain Column, so all of a group's meetings are composed at once
            // rather than lazily.
            group.meetings.forEach { MeetingRow(it) }
        }
    }

    @Composable
    private fun MeetingRow(item: MeetingItem) {
        // A tap starts the meeting the user hosts, or joins it.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(enabled = item.meetNumber != 0L) {
                    // canJoin is false when the user can start the meeting, so !canJoin asks to
                    // start it. A meetNumber of 0 disables the tap entirely.
                    MeetingLauncher.startOrJoinMeeting(!item.canJoin, item.meetNumber, item.password)
                }
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(modifier = Modifier.padding(end = 4.dp)) {
                Text(text = item.timeInfo.timeText, color = ZmComposeStyles.current.primaryTextColor(), fontSize = 14.sp)
                // Shows a countdown such as "1h", and is empty once the meeting has started.
                Text(text = item.timeInfo.upcomingTimeText, color = ZmComposeStyles.current.accentColor(), fontSize = 12.sp)
            }
            Column {
                Text(
                    text = item.topic,
                    color = ZmComposeStyles.current.titleTextColor(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Empty parts are dropped so no lone separator shows. A host name alone gives just
                // that name, and two empty parts give an empty line.
                Text(
                    text = listOf(item.hostInfo.name, item.roomInfo.name).filter { it.isNotEmpty() }.joinToString(" • "),
                    color = ZmComposeStyles.current.secondaryTextColor(),
                    fontSize = 13.sp,
                )
            }
        }
    }

    @Composable
    fun EmptyView(modifier: Modifier) {
        // Centres the message inside the area the caller's modifier gives.
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.zm_lbl_no_meetings_981625),
                color = ZmComposeStyles.current.secondaryTextColor(),
                fontSize = 14.sp,
            )
        }
    }

    @Composable
    fun PlaceholderView(modifier: Modifier) {
        // An empty box that only takes up the space the modifier gives.
        Box(modifier = modifier)
    }
}
