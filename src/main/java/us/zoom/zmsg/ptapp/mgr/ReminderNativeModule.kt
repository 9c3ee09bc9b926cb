package us.zoom.zmsg.ptapp.mgr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * JNI module for reminder functionality.
 * Handles all native method calls related to reminder operations.
 *
 * @param reminderModuleHandle The native module handle
 */
class ReminderNativeModule(
    private val reminderModuleHandle: Long,
) {
    /**
     * This scope is never cancelled here; release only stops the native observers.
     */
    private val moduleScope = CoroutineScope(Dispatchers.Default)

    private var reminderCountObserverHandle = 0L
    private var reminderUnreadObserverHandle = 0L


    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * values emitted with no collector are dropped.
     */
    private val _reminderCountUpdates = MutableSharedFlow<Int>()
    private val _reminderUnreadCountUpdates = MutableSharedFlow<Int>()

    val reminderCountUpdates: SharedFlow<Int> = _reminderCountUpdates.asSharedFlow()
    val reminderUnreadCountUpdates: SharedFlow<Int> = _reminderUnreadCountUpdates.asSharedFlow()

    /**
     * Called by JNI when reminder count changes.
     */
    private fun onReminderCountChanged(newCount: Int) {
        // Emitting in a coroutine keeps the native callback from waiting on collectors. Separate
        // launches on Dispatchers.Default may deliver counts out of order.
        moduleScope.launch {
            _reminderCountUpdates.emit(newCount)
        }
    }

    /**
     * Called by JNI when reminder unread count changes.
     */
    private fun onReminderUnreadCountChanged(newCount: Int) {
        moduleScope.launch {
            _reminderUnreadCountUpdates.emit(newCount)
        }
    }

    /**
     * Get current reminder unread count.
     * @return Number of unread reminders
     */
    fun getReminderUnread(): Int =
        try {
            // Any exception from the native call reads as zero unread reminders.
            getReminderUnreadImpl(reminderModuleHandle)
        } catch (e: Exception) {
            0
        }

    /**
     * Check whether uses the observer to watch for reminder events
     * @return Boolean indicating if the observer has been used
     */
    fun isUseObserver(): Boolean =
        try {
            isUseObserverImpl(reminderModuleHandle)
        } catch (e: Exception) {
            false
        }

    /**
     * Clear resources
     */
    fun release() {
        // Both stops do nothing when their handle is already zero, so repeated release calls have
        // no further effect.
        stopObserveReminderCount()
        stopObserveReminderUnreadCount()
    }

    /**
     * Reset reminder unread count.
     * @return Result code indicating success or failure
     */
    fun resetReminderUnread(readTime: Long): Int =
        try {
            resetReminderUnreadImpl(reminderModuleHandle, readTime)
        } catch (e: Exception) {
            // 3 is the result code returned when the native call throws.
            3
        }

    /**
     * Start observing reminder count changes.
     * @return true if observer started successfully
     */
    fun startObserveReminderCount(): Boolean =
        try {
            // When already observing, this reports success without registering a second observer.
            if (reminderCountObserverHandle != 0L) {
                true
            } else {
                reminderCountObserverHandle = observeReminderCountImpl(reminderModuleHandle)
                // A zero handle from native counts as failure and leaves the field unset, so a
                // later call tries again.
                reminderCountObserverHandle != 0L
            }
        } catch (e: Exception) {
            false
        }

    /**
     * Start observing reminder unread count changes.
     * @return true if observer started successfully
     */
    fun startObserveReminderUnreadCount(): Boolean =
        try {
            if (reminderUnreadObserverHandle != 0L) {
                true
            } else {
                reminderUnreadObserverHandle = observeReminderUnreadCountImpl(reminderModuleHandle)
                reminderUnreadObserverHandle != 0L
            }
        } catch (e: Exception) {
            false
        }

    /**
     * Stop observing reminder count changes.
     */
    fun stopObserveReminderCount() {
        try {
            if (reminderCountObserverHandle != 0L) {
                // The handle is cleared only after the native stop returns. If that call throws,
                // the handle is kept and the exception is swallowed.
                stopObserveReminderCountImpl(reminderCountObserverHandle)
                reminderCountObserverHandle = 0L
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stop observing reminder unread count changes.
     */
    fun stopObserveReminderUnreadCount() {
        try {
            if (reminderUnreadObserverHandle != 0L) {
                stopObserveReminderUnreadCountImpl(reminderUnreadObserverHandle)
                reminderUnreadObserverHandle = 0L
            }
        } catch (e: Exception) {
        }
    }

    // JNI native methods
    private external fun getReminderUnreadImpl(reminderModuleHandle: Long): Int
    private external fun isUseObserverImpl(reminderModuleHandle: Long): Boolean
    private external fun observeReminderCountImpl(reminderModuleHandle: Long): Long
    private external fun observeReminderUnreadCountImpl(reminderModuleHandle: Long): Long
    private external fun resetReminderUnreadImpl(
        reminderModuleHandle: Long,
        readTime: Long,
    ): Int
    private external fun stopObserveReminderCountImpl(observerHandle: Long)
    private external fun stopObserveReminderUnreadCountImpl(observerHandle: Long)
}
