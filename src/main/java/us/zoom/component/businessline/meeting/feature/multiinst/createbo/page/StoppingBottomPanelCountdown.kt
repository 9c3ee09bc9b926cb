package us.zoom.component.businessline.meeting.feature.multiinst.createbo.page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 停止中面板倒计时实现
 * Stopping Panel Countdown Implementation
 */
internal class StoppingBottomPanelCountdown(
    private val leftTime: MutableState<Long>,
) {
    /**
     * 更新停止中面板的倒计时
     * Update stopping panel countdown
     */
    suspend operator fun invoke() {
        // Ends at zero. Cancelling the caller's coroutine stops the count during delay and keeps
        // the current value.
        while (leftTime.value > 0) {
            delay(1000L)
            leftTime.value -= 1
        }
    }
}
