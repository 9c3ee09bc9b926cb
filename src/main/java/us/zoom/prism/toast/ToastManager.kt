package us.zoom.prism.toast

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Central queue and timeout scheduler for Prism toast callbacks.
 *
 * This manager is responsible only for visibility orchestration:
 * - queueing and replacing active toasts
 * - scheduling dismissal timeouts
 * - pausing/resuming toast timeouts
 *
 * Rendering is delegated to `ToastCallback` implementations.
 *
 */
class ToastManager {

    private val lock = Any()

    /**
     * Ordered operation log for callback queueing/dismissal
     */
    private val records: MutableList<ToastRecord> = ArrayList()

    /**
     * Main-thread handler used for timeout scheduling
     */
    private val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what != MSG_DISMISS) {
            // Other message codes fall through to default handling.
            false
        } else {
            // The record is both the message payload and the token that
            // removeCallbacksAndMessages(record) uses to cancel it.
            val record = message.obj as ToastRecord
            removeRecord(record)
            true
        }
    }

    /**
     * Internal operation record for a single toast callback.
     */
    class ToastRecord(
        private var duration: Int,
        callback: ToastCallback
    ) {
        @get:JvmName("getCallbackRef")
        val callbackRef = WeakReference(callback)

        @JvmName("getDuration")
        fun getDuration(): Int = duration

        @JvmName("setDuration")
        fun setDuration(value: Int) {
            duration = value
        }

        @get:JvmName("isPaused")
        var paused = false

        fun matchesCallback(other: ToastCallback?): Boolean {
            // Identity comparison; null never matches.
            return other != null && callbackRef.get() === other
        }
    }

    /**
     * Callback contract implemented by all Prism toast implementations.
     *
     * This abstraction keeps [ToastManager] agnostic to concrete toast implementation details.
     */
    interface ToastCallback {
        /**
         * Returns a key used for deduplication of toasts.
         */
        val duplicateKey: String?
            get() = null

        /**
         * Dismisses the toast for a specific event code.
         */
        fun dismiss(event: Int)

        /**
         * Shows the toast.
         */
        fun show()
    }

    /**
     * Returns the callback's index in queue order.
     */
    fun indexOfCallback(callback: ToastCallback): Int {
        // Returns -1 when the callback is not tracked.
        synchronized(lock) {
            return records.indexOfFirst { it.matchesCallback(callback) }
        }
    }

    /**
     * Checks whether the callback is queued (active or stale).
     */
    fun isQueued(callback: ToastCallback): Boolean {
        synchronized(lock) {
            return records.firstOrNull { it.matchesCallback(callback) } != null
        }
    }

    /**
     * Checks whether the callback is still tracked.
     */
    fun isTracked(callback: ToastCallback): Boolean {
        synchronized(lock) {
            return records.firstOrNull { it.matchesCallback(callback) } != null
        }
    }

    /**
     * Removes a callback record from queue tracking without dismissing UI.
     */
    fun removeCallback(callback: ToastCallback) {
        synchronized(lock) {
            records.firstOrNull { it.matchesCallback(callback) }?.let { record ->
                records.remove(record)
            }
        }
    }

    /**
     * Schedules timeout dismissal for an existing callback if it is tracked.
     */
    fun scheduleDismiss(callback: ToastCallback) {
        synchronized(lock) {
            records.firstOrNull { it.matchesCallback(callback) }?.let { record ->
                scheduleTimeout(record)
            }
        }
    }

    /**
     * Pauses timeout scheduling for the callback.
     */
    fun pauseCallback(callback: ToastCallback) {
        synchronized(lock) {
            val record = records.firstOrNull { it.matchesCallback(callback) } ?: return
            if (record.paused) {
                return
            }
            record.paused = true
            // Cancels the pending timeout. Resuming reschedules the full duration, not the
            // remaining time.
            handler.removeCallbacksAndMessages(record)
        }
    }

    /**
     * Resumes timeout scheduling for the callback.
     */
    fun resumeCallback(callback: ToastCallback) {
        synchronized(lock) {
            val record = records.firstOrNull { it.matchesCallback(callback) } ?: return
            if (!record.paused) {
                return
            }
            record.paused = false
            scheduleTimeout(record)
        }
    }

    /**
     * Returns currently queued operations.
     *
     */
    val queueSize: Int
        get() = synchronized(lock) { records.size }

    /**
     * Enqueues a toast callback and displays it immediately.
     *
     * Behavior:
     * - if the callback is already queued, its duration is updated
     * - if [allowDuplicates] is false and callback shares a [ToastCallback.duplicateKey]
     *   with an existing toast, that toast is updated instead
     * - if queue capacity is reached, oldest callback is evicted with event code 3
     */
    fun enqueue(duration: Int, callback: ToastCallback, allowDuplicates: Boolean = true) {
        synchronized(lock) {
            var existing = records.firstOrNull { it.matchesCallback(callback) }

            if (existing != null) {
                existing.setDuration(duration)
                // Re-enqueueing restarts the timer from the new duration; show() is not called
                // again.
                handler.removeCallbacksAndMessages(existing)
                scheduleTimeout(existing)
                return
            }

            if (!allowDuplicates) {
                val duplicateKey = callback.duplicateKey
                if (duplicateKey != null) {
                    // Deduplication happens only for a non-null key. The first record with an
                    // equal key is updated, and the new callback is neither shown nor tracked.
                    existing = records.firstOrNull { rec ->
                        val cb = rec.callbackRef.get()
                        cb != null && cb.duplicateKey == duplicateKey
                    }
                }
                existing?.let { rec ->
                    rec.setDuration(duration)
                    handler.removeCallbacksAndMessages(rec)
                    scheduleTimeout(rec)
                    return
                }
            }

            val record = ToastRecord(duration, callback)
            // At most 3 records. A fourth evicts records[0], the earliest added, even if it is
            // still visible.
            if (records.size < MAX_QUEUE_SIZE) {
                records.add(record)
                // show() and dismiss() run while the lock is held. Calls back into the manager
                // from the same thread still work because JVM monitors are reentrant.
                callback.show()
                return
            }

            // If the evicted callback was already collected, dismissRecord does nothing, but the
            // record is still dropped.
            val oldestRecord = records.removeAt(0)
            // Event code 3: evicted by a newer toast
            dismissRecord(oldestRecord, 3)
            records.add(record)
            callback.show()
        }
    }

    /**
     * Dismisses a tracked callback if present and still attached.
     */
    fun dismissCallback(callback: ToastCallback, event: Int) {
        synchronized(lock) {
            records.firstOrNull { it.matchesCallback(callback) }?.let {
                dismissRecord(it, event)
            }
        }
    }

    /**
     * Dispatches dismissal to the record callback and cancels outstanding timeout messages.
     */
    private fun dismissRecord(record: ToastRecord, event: Int): Boolean {
        val callback = record.callbackRef.get()
        if (callback != null) {
            handler.removeCallbacksAndMessages(record)
            callback.dismiss(event)
            return true
        }
        return false
    }

    /**
     * Schedules a dismissal message for [record].
     */
    private fun scheduleTimeout(record: ToastRecord) {
        // -2: shown until dismissed explicitly
        if (record.getDuration() == -2) {
            return
        }
        // Positive values are milliseconds, -1 is the short duration, anything else the long one
        val timeout = when {
            // Example: 2000 gives 2000ms, -1 gives 1500ms, and 0 or -3 give 3500ms.
            record.getDuration() > 0 -> record.getDuration()
            record.getDuration() == -1 -> SHORT_DURATION_MS
            else -> LONG_DURATION_MS
        }
        // Keeps at most one pending timeout per record.
        handler.removeCallbacksAndMessages(record)
        val message = Message.obtain(handler, MSG_DISMISS, record)
        handler.sendMessageDelayed(message, timeout.toLong())
    }

    /**
     * Dismisses a timed-out record if it is still queued.
     */
    private fun removeRecord(record: ToastRecord) {
        synchronized(lock) {
            // A timeout for a record no longer in the list is ignored.
            if (records.contains(record)) {
                // Event code 1: timeout
                dismissRecord(record, 1)
            }
        }
    }

    companion object {
        private const val MSG_DISMISS = 0
        private const val SHORT_DURATION_MS = 1500
        private const val LONG_DURATION_MS = 3500
        private const val MAX_QUEUE_SIZE = 3
    }
}
