/*
 * Moves focus to the broadcast panel from a coroutine when the shared broadcast state says it is
 * shown, after a short wait and with one retry.
 */
package us.zoom.component.businessline.meeting.feature.multiinst.createbo.page

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import us.zoom.proguard.BoBroadcastState

/**
 * 广播焦点请求实现
 * Broadcast Focus Request Implementation
 */
internal class BroadcastFocusRequest(
    private val broadcastFocusRequester: FocusRequester,
    private val needShowBroadCastStatus: State<BoBroadcastState>,
) {
    /**
     * 请求焦点到广播控制面板
     * Request focus to broadcast control panel
     */
    suspend operator fun invoke() {
        // 如果不需要显示广播控制，直接返回
        if (!needShowBroadCastStatus.value.isShown()) {
            // Hidden panel: no wait and no focus request.
            return
        }

        // 先延迟一小段时间
        delay(150L)

        // 请求焦点
        try {
            broadcastFocusRequester.requestFocus()
        } catch (e: Exception) {
            // 如果焦点请求失败，稍后重试一次
            delay(200)
            // Not wrapped, so a second failure propagates to the caller.
            broadcastFocusRequester.requestFocus()
        }
    }
}
