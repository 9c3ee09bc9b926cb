package us.zoom.zimmsg.comm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Collects tasks (of type [T]) and runs them together: a scheduled run waits [delayMillis] for more, then hands
 * all queued tasks to [action] at once. Tasks added while no run is scheduled wait for the next one.
 */
class IMTaskCache<T>(private val delayMillis: Long, private val action: (List<T>) -> Unit) {
    private val tasks = mutableListOf<T>()
    private var job: Job? = null

    fun add(task: T) {
        tasks.add(task)
    }

    fun schedule(scope: CoroutineScope, task: T) {
        add(task)
        if (job?.isActive == true) {
            return
        }
        job = scope.launch {
            delay(delayMillis)
            run()
        }
    }

    private fun run() {
        job = null
        if (tasks.isEmpty()) {
            return
        }
        val queued = tasks.toList()
        tasks.clear()
        action(queued)
    }

    /** Drops the queued tasks and the scheduled run. */
    fun clear() {
        job?.cancel()
        job = null
        tasks.clear()
    }
}
