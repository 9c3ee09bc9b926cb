package us.zoom.zphone.zpbx.ptt

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import android.os.Handler
import android.os.Looper

/**
 * Runs the phone's background tasks (contact writes and the like) off the main thread, one at a
 * time, and tells its listener on the main thread when each has finished.
 */
class PbxAsyncTaskHelper {
    fun interface TaskListener {
        fun onTaskFinished(taskId: Int)
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val tasks = HashMap<Int, Future<*>>()
    private val nextId = AtomicInteger()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var listener: TaskListener? = null

    fun setTaskListener(listener: TaskListener?) {
        this.listener = listener
    }

    /**
     * Runs [task] in the background and returns its id; with [cancelRunning] the tasks not finished
     * yet are cancelled first. [type] says what the task is for (incoming or outgoing call data).
     */
    @Synchronized
    fun runTask(cancelRunning: Boolean, type: Int, task: () -> Unit): Int {
        if (cancelRunning) {
            cancelAll()
        }
        val id = nextId.incrementAndGet()
        tasks[id] = executor.submit {
            try {
                task()
            } finally {
                synchronized(this) { tasks.remove(id) }
                mainHandler.post { listener?.onTaskFinished(id) }
            }
        }
        return id
    }

    /** Runs [task] in the background; the listener then hears [taskId]. */
    @Synchronized
    fun runTask(taskId: Int, task: () -> Unit) {
        executor.submit {
            try {
                task()
            } finally {
                mainHandler.post { listener?.onTaskFinished(taskId) }
            }
        }
    }

    fun clear() = cancelAll()

    @Synchronized
    fun cancelAll() {
        tasks.values.forEach { it.cancel(true) }
        tasks.clear()
    }
}
