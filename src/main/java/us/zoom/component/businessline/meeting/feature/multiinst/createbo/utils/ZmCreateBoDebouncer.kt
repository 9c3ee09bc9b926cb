package us.zoom.component.businessline.meeting.feature.multiinst.createbo.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 简单的防抖类，在指定时间间隔内只执行最后一个操作。
 *
 * A simple debouncer class that only executes the last action within a specified delay period.
 *
 * @param delayMillis 防抖延迟时间（毫秒） Debounce delay in milliseconds
 */
class ZmCreateBoDebouncer(private val delayMillis: Long = 500L) {
    // 上一次延迟执行的任务
    private var job: Job? = null

    /**
     * 触发操作
     * 如果在 [delayMillis] 时间内再次调用此方法，则取消上一次延迟执行的操作。
     *
     * Triggers the action.
     * If called again within [delayMillis], the previous delayed action will be canceled.
     *
     * @param scope 启动协程的 CoroutineScope The scope to launch coroutine
     * @param action 延迟执行的操作 The action to execute after the delay
     */
    fun debounce(scope: CoroutineScope, action: () -> Unit) {
        // 每次执行前取消之前的任务
        job?.cancel()

        // 启动一个新的延迟任务
        job = scope.launch {
            // Cancelling during this wait drops the action. With the 500 ms default, of calls 300
            // ms apart only the last runs.
            delay(delayMillis)
            // 确保协程仍然处于活动状态
            if (isActive) {
                // The finished job stays referenced, and cancelling it later has no effect.
                action()
            }
        }
    }
}
