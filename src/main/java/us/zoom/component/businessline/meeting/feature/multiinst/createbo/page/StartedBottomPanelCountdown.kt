package us.zoom.component.businessline.meeting.feature.multiinst.createbo.page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 进行中面板倒计时实现
 * Started Panel Countdown Implementation
 */
internal class StartedBottomPanelCountdown(
    private val leftTime: MutableState<Long>,
) {
    /**
     * 更新进行中面板的倒计时
     * Update started panel countdown
     */
    suspend operator fun invoke() {
        // Ticks once per second: from 3 it reaches 0 after about 3 s. Zero or below on entry
        // returns at once.
        while (leftTime.value > 0) {
            delay(1000L)
            leftTime.value -= 1
        }
    }
}
