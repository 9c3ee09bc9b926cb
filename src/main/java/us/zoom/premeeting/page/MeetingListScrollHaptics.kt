/*
 * Watches a lazy list's scroll state and, when a user gesture starts or stalls at the very top or
 * at the end of the list, plays one haptic tick and asks the page's controller to scroll to the
 * top or bottom. All tracking values live in caller-supplied MutableState holders, so they outlast
 * each emission and can be shared with whoever sets isAutoScrolling. collectScrollState suspends
 * for as long as its flow is collected.
 */
package us.zoom.premeeting.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * hapticFeedbackCooldown is in milliseconds, since it is compared with differences of
 * System.currentTimeMillis().
 */
internal class MeetingListScrollHaptics(
    private val listState: LazyListState,
    private val hapticFeedbackCooldown: Long,
    private val hapticFeedback: HapticFeedback,
    private val controller: ZmPreMeetingPage,
    private val isAutoScrolling: MutableState<Boolean>,
    private val previousFirstVisibleIndex: MutableState<Int>,
    private val previousFirstVisibleItemScrollOffset: MutableState<Int>,
    private val previousCanScrollForward: MutableState<Boolean>,
    private val previousIsScrollInProgress: MutableState<Boolean>,
    private val hasProvidedFeedbackForCurrentGesture: MutableState<Boolean>,
    private val lastHapticFeedbackTime: MutableState<Long>,
) {

    suspend fun collectScrollState() {
        val listState = listState
        // snapshotFlow emits only when the nested pair changes, so each collect call sees a new
        // combination of the four values read.
        snapshotFlow {
            Pair(
                listState.isScrollInProgress,
                Pair(
                    Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset),
                    listState.canScrollForward
                )
            )
        }.collect { (isScrollInProgress, firstVisibleItemAndOffset) ->
            val (firstVisibleItemIndex, firstVisibleItemScrollOffset) = firstVisibleItemAndOffset.first
            val canScrollForward = firstVisibleItemAndOffset.second

            // Scrolls flagged as automatic never trigger feedback. Their final positions are still
            // recorded so the next user gesture is compared against where the auto-scroll stopped.
            // previousIsScrollInProgress is left untouched here.
            if (isAutoScrolling.value) {
                previousFirstVisibleIndex.value = firstVisibleItemIndex
                previousFirstVisibleItemScrollOffset.value = firstVisibleItemScrollOffset
                previousCanScrollForward.value = canScrollForward
                return@collect
            }


            val scrollStarted = !previousIsScrollInProgress.value && isScrollInProgress

            // Clearing the flag when scrolling stops lets the next gesture earn one new tick.
            if (!isScrollInProgress) {
                hasProvidedFeedbackForCurrentGesture.value = false
            }

            // Check if currently at the top
            val isAtTop = firstVisibleItemIndex == 0 &&
                    firstVisibleItemScrollOffset == 0

            // Still on the same item and the offset moved by 5 pixels or less
            val wouldReachBottom =
                firstVisibleItemIndex == previousFirstVisibleIndex.value &&
                        Math.abs(firstVisibleItemScrollOffset - previousFirstVisibleItemScrollOffset.value) <= 5


            // A tick needs the first frame of a gesture, or a frame mid-gesture where the item
            // stayed the same and the offset moved 5 px or less (for example 300 to 304), as
            // happens when pinned at an edge. No tick may already have been given this gesture.
            if ((scrollStarted ||
                (isScrollInProgress && wouldReachBottom)) &&
                !hasProvidedFeedbackForCurrentGesture.value
            ) {
                val currentTime = System.currentTimeMillis()
                // Inside the cooldown nothing plays and the gesture flag stays false, so a later
                // frame of the same gesture may still fire.
                if (currentTime - lastHapticFeedbackTime.value >= hapticFeedbackCooldown) {
                    // The top check runs first, so a list that is at the top and also cannot
                    // scroll forward scrolls to the top.
                    if (isAtTop) {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        lastHapticFeedbackTime.value = currentTime
                        hasProvidedFeedbackForCurrentGesture.value = true
                        controller.controller.scrollToTopOrBottom(true)
                    } else if (!canScrollForward) {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        lastHapticFeedbackTime.value = currentTime
                        hasProvidedFeedbackForCurrentGesture.value = true
                        controller.controller.scrollToTopOrBottom(false)
                    }
                }
            }

            // Update our scroll tracking state
            previousIsScrollInProgress.value = isScrollInProgress
            // These are saved after the check so the next emission compares against this frame.
            previousFirstVisibleIndex.value = firstVisibleItemIndex
            previousFirstVisibleItemScrollOffset.value = firstVisibleItemScrollOffset
            previousCanScrollForward.value = canScrollForward
        }
    }
}
