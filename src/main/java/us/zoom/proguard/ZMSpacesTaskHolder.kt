package us.zoom.proguard

import android.os.Handler
import android.os.Looper
import us.zoom.zspaces.model.ZMSpacesTaskItem
import us.zoom.zspaces.model.ZMSpacesTaskJudgmentCallback
import us.zoom.zspaces.model.ZMSpacesTaskMaxRetriesExceededCallback
import us.zoom.zspaces.model.ZMSpacesTaskParamGroup

/**
 * Queue of room-controller tasks, one per tag. A task runs once its judgment callback allows it;
 * until then it is retried on the main thread every [RETRY_DELAY_MS] up to its retry count, after
 * which its max-retries callback is told and the task is dropped.
 */
class ZMSpacesTaskHolder private constructor() {

    /** The work of a task; it reads the parameters it was queued with. */
    fun interface ZMSpacesTask {
        fun run(task: TaskRun)
    }

    /** A task being run, with its parameters. */
    class TaskRun(val params: ZMSpacesTaskParamGroup)

    private val handler = Handler(Looper.getMainLooper())
    private val tasks = LinkedHashMap<String, ZMSpacesTaskItem>()

    /** Queues [task] under [tag], replacing a pending task of the same tag. */
    fun addTask(
        task: ZMSpacesTask,
        params: ZMSpacesTaskParamGroup,
        tag: String,
        judgment: ZMSpacesTaskJudgmentCallback?,
        maxRetriesExceeded: ZMSpacesTaskMaxRetriesExceededCallback?
    ) {
        cancelTask(tag)
        tasks[tag] = ZMSpacesTaskItem(task, params, tag, judgment, maxRetriesExceeded)
    }

    /** Gives the task of [tag] [maxRetries] retries, [RETRY_DELAY_MS] apart. */
    fun scheduleTask(tag: String, maxRetries: Int) {
        val item = tasks[tag] ?: return
        item.setMaxRetries(maxRetries)
        item.setRepeatDelayMs(RETRY_DELAY_MS)
    }

    fun cancelTask(tag: String) {
        val item = tasks.remove(tag) ?: return
        item.state = ZMSpacesTaskItem.TaskState.CANCELLED
        handler.removeCallbacksAndMessages(item)
    }

    fun hasTask(tag: String): Boolean = tasks.containsKey(tag)

    /** Tries every pending task now. */
    fun runPendingTasks() {
        tasks.values.filter { it.state == ZMSpacesTaskItem.TaskState.PENDING }.forEach { tryRun(it) }
    }

    private fun tryRun(item: ZMSpacesTaskItem) {
        if (tasks[item.getTag()] !== item) {
            return
        }
        if (item.shouldExecute()) {
            item.state = ZMSpacesTaskItem.TaskState.RUNNING
            tasks.remove(item.getTag())
            when (val work = item.getTask()) {
                is ZMSpacesTask -> work.run(TaskRun(item.paramGroup))
                is Runnable -> work.run()
            }
            item.state = ZMSpacesTaskItem.TaskState.COMPLETED
        } else if (item.canRetry()) {
            item.incrementRetries()
            item.state = ZMSpacesTaskItem.TaskState.PAUSED
            handler.postAtTime({
                item.state = ZMSpacesTaskItem.TaskState.PENDING
                tryRun(item)
            }, item, android.os.SystemClock.uptimeMillis() + item.getRepeatDelayMs())
        } else {
            tasks.remove(item.getTag())
            item.state = ZMSpacesTaskItem.TaskState.CANCELLED
            item.maxRetriesExceededCallback?.onMaxRetriesExceeded(item)
        }
    }

    companion object {
        private const val RETRY_DELAY_MS = 1000L
        private val instance = ZMSpacesTaskHolder()

        @JvmStatic
        fun getInstance(): ZMSpacesTaskHolder = instance
    }
}
