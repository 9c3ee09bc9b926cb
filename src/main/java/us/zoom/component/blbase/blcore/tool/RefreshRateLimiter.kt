/*
 * Collects events added on the main thread into a de-duplicated, insertion-ordered set and passes
 * them to a callback in batches, at most once per interval. The first add starts a main-scope
 * coroutine that flushes at once. It then waits the interval and repeats while events keep
 * arriving. When a wake-up finds the set empty, the loop ends and the state returns to idle.
 * cancel stops the loop and drops pending events.
 */
package us.zoom.component.blbase.blcore.tool

import android.os.Looper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import us.zoom.proguard.LogUtil

/**
 * 刷新频次限制器，用于限制刷新频次
 * 注意，在回调前会将待处理队列中所有信息清除
 **/
class RefreshRateLimiter<T>(

    private val tag: String = "Unknown",
    // 更新间隔时长
    private val refreshIntervalMs: Long = 500L,
    // 更新回调
    private val onRefresh: (List<T>) -> Unit
) {

    companion object {
        private const val TAG = "RefreshRateLimiter"
    }

    /**
     * 定时任务相关
     */
    private enum class TimerState {
        IDLE,
        RUNNING,
    }

    /**
     * 虚拟状态机相关变量
     */
    private var state = TimerState.IDLE

    private var refreshJob: Job? = null

    private val pendingEvents: MutableSet<T> = LinkedHashSet()

    private val scope = MainScope()

    private fun checkStartRefreshTimer() {
        if (state == TimerState.RUNNING) {
            return
        }

        state = TimerState.RUNNING
        refreshJob = scope.launch {
            // If nothing was added during the delay, the loop exits, so the next add flushes
            // immediately instead of waiting.
            while (isActive && state == TimerState.RUNNING && pendingEvents.isNotEmpty()) {
                flush()
                delay(refreshIntervalMs)
            }
            // Returning to idle lets the next add start a new loop.
            state = TimerState.IDLE
        }

    }

    private fun flush() {
        // Copying before clearing means events added by onRefresh land in the next batch, not this
        // one.
        val batch = pendingEvents.toList()
        pendingEvents.clear()
        if (batch.isEmpty()) {
            return
        }
        val cacheCount = batch.size
        if (cacheCount >= 2) {
            log("flush, cacheCount=$cacheCount")
        }
        // Without this catch, a throwing callback would end the coroutine while state stayed
        // RUNNING, blocking later flushes.
        try {
            onRefresh(batch)

        } catch (e: Exception) {
            log("onRefresh error: $e")
        }

    }

    private fun isOnMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    private fun log(msg: String) {
        LogUtil.log(TAG, "($tag) $msg")
    }

    /**
     * 添加事件
     **/
    fun add(event: T) {
        // Events from other threads are silently dropped.
        if (!isOnMainThread()) {
            return
        }
        pendingEvents.add(event)
        checkStartRefreshTimer()
    }

    fun addAll(events: List<T>) {
        if (!isOnMainThread() || events.isEmpty()) {
            return
        }
        pendingEvents.addAll(events)
        checkStartRefreshTimer()
    }

    /**
     * 停止更新
     **/
    fun cancel() {
        if (!isOnMainThread()) {
            return
        }
        // Setting idle first also lets a later add relaunch the loop.
        state = TimerState.IDLE
        refreshJob?.cancel()
        refreshJob = null
        pendingEvents.clear()
    }

}
