/*
 * Connects a native reminder view to coroutine flows. recreateReminderView creates or replaces a
 * native view handle for a filter, and updateReminderView and release act on that handle. Data
 * callbacks parse protobuf bytes on a background scope and publish reminders, removed keys, or the
 * failure code 3 through shared flows. Pending reminder notifications are kept in
 * ReminderNotificationStore and forwarded to the messenger whenever one exists. Until
 * recreateReminderView stores a non-zero handle, update and release do nothing.
 */
package us.zoom.zimmsg.teamchat.reminders.reactive

import com.belrozo.videobox.ptapp.IMProtos.ReminderInfo
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfoKey
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfoList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import us.zoom.proguard.ReminderNotificationStore
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType

class ReactiveReminderRepository(
    private val reminderModuleHandle: Long,
    private val notificationSessionId: String? = null,
    private val notificationServerTime: Long? = null
) {
    /**
     * The scope lets the non-suspending methods below emit into the flows by launching a coroutine
     * on the Default dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Flows built with default arguments have no replay and no buffer, so each emit suspends until
     * the current collectors take the value and is lost if nobody collects; collectors must
     * subscribe before data arrives.
     */
    private val reminderInfoFlow: MutableSharedFlow<List<ReminderInfo>> = MutableSharedFlow()
    private val reminderKeyFlow: MutableSharedFlow<List<ReminderInfoKey>> = MutableSharedFlow()
    // Receives the state code 3 whenever loading or parsing fails
    private val countFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    private val reminderInfoSharedFlow: SharedFlow<List<ReminderInfo>> = reminderInfoFlow.asSharedFlow()
    private val reminderKeySharedFlow: SharedFlow<List<ReminderInfoKey>> = reminderKeyFlow.asSharedFlow()
    private val countSharedFlow: SharedFlow<Int> = countFlow.asSharedFlow()

    /**
     * 0 means no native view exists: update and release then do nothing, and the next recreate
     * passes the notification context.
     */
    private var viewHandle: Long = 0L

    fun getReminderInfoFlow(): SharedFlow<List<ReminderInfo>> {
        return this.reminderInfoSharedFlow
    }

    /**
     * The finally block clears the handle even when releaseImpl throws, because returning from
     * catch still runs finally; a second call is therefore a no-op.
     */
    fun release() {
        if (viewHandle != 0L) {
            try {
                this.releaseImpl(viewHandle)
            } catch (e: Exception) {
                return
            } finally {
                viewHandle = 0L
            }
        }
    }

    /**
     * Each pending entry goes to the messenger and is then removed from the store. With no
     * messenger the entries stay pending for a later call.
     */
    fun sendPendingNotifications() {
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger

        if (zoomMessenger == null) {
            return
        }

        val pendingEntries = ReminderNotificationStore.store.getPendingEntries()

        for (entry in pendingEntries) {
            zoomMessenger.reminderNotificationReceived(entry.sessionId, entry.serverTime)
            ReminderNotificationStore.store.remove(entry.sessionId, entry.serverTime)
        }
    }

    fun resetUnreadReminders() {
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger

        zoomMessenger?.reminderResetUnread()
    }

    /**
     * The local store entry is removed only for a non-null session id, but the close request
     * always reaches the messenger when one exists, even with a null id.
     */
    fun closeReminder(sessionId: String?, serverTime: Long) {
        if (sessionId != null) {
            ReminderNotificationStore.store.remove(sessionId, serverTime)
        }

        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger

        zoomMessenger?.closeReminderV2(sessionId, serverTime)
    }

    fun getCountFlow(): SharedFlow<Int> {
        return this.countSharedFlow
    }

    fun getReminderKeyFlow(): SharedFlow<List<ReminderInfoKey>> {
        return this.reminderKeySharedFlow
    }

    /**
     * Parsing runs inside the scope, so a malformed payload never throws to the caller; it emits 3
     * on countFlow instead of a reminder list.
     */
    protected fun onReminderDataUpdated(protobufData: ByteArray) {
        scope.launch {
            try {
                val reminderList = ReminderInfoList.parseFrom(protobufData)
                val reminders = reminderList.reminderInfoList.toList()

                reminderInfoFlow.emit(reminders)
            } catch (e: Exception) {
                countFlow.emit(3)
            }
        }
    }

    /**
     * This does nothing until a view handle exists. A native exception is reported as 3 through a
     * launched emit, because this method cannot suspend.
     */
    fun updateReminderView(displayTime: Long, countBefore: Int, countAfter: Int) {
        if (viewHandle != 0L) {
            try {
                this.updateReminderViewImpl(
                    viewHandle,
                    displayTime,
                    countBefore,
                    countAfter
                )
            } catch (e: Exception) {
                scope.launch {
                    countFlow.emit(3)
                }
            }
        }
    }

    /**
     * An empty list tells collectors to drop the reminders they are showing.
     */
    fun clearReminderData() {
        scope.launch {
            reminderInfoFlow.emit(emptyList())
        }
    }

    fun recreateReminderView(filterType: IMReactiveReminderFilterType) {
        try {
            val type = when (filterType) {
                IMReactiveReminderFilterType.All -> 0
                IMReactiveReminderFilterType.Upcoming -> 1
                IMReactiveReminderFilterType.Past -> 2
            }
            // The notification context goes only to the first creation. Example: with session "s"
            // and time 500, the first call passes ("s", 500) and later calls pass (null, 0). A
            // session with a null time passes 0.
            val sessionId = if (viewHandle == 0L) this.notificationSessionId else null
            val serverTime =
                if (viewHandle == 0L && sessionId != null && notificationServerTime != null) {
                    notificationServerTime
                } else {
                    0L
                }
            val newViewHandle = recreateReminderViewImpl(
                this.reminderModuleHandle,
                this.viewHandle,
                type,
                sessionId,
                serverTime
            )

            // The old handle is replaced only by a non-zero result; a zero result or an exception
            // keeps it and emits 3.
            if (newViewHandle != 0L) {
                this.viewHandle = newViewHandle

                return
            } else {
                scope.launch {
                    countFlow.emit(3)
                }
            }
        } catch (e: Exception) {
            scope.launch {
                countFlow.emit(3)
            }
        }
    }

    /**
     * The payload is read as serialized keys placed back to back. A failed parse ends the loop,
     * and the keys parsed before it are still emitted.
     */
    protected fun onReminderDataRemoved(protobufData: ByteArray) {
        scope.launch {
            try {
                val keys = mutableListOf<ReminderInfoKey>()

                var offset = 0

                // The data holds consecutive serialized keys; parse until the end or the first failure
                while (offset < protobufData.size) {
                    try {
                        // Each pass parses from the current offset to the end of the array.
                        val remaining = protobufData.sliceArray(offset until protobufData.size)
                        val key = ReminderInfoKey.parseFrom(remaining)

                        keys.add(key)

                        // The offset advances by the parsed key's encoded size. Example: if the
                        // first key reports 12 bytes, the next pass starts at byte 12.
                        offset += key.serializedSize
                    } catch (e: Exception) {
                        break
                    }
                }

                reminderKeyFlow.emit(keys)
            } catch (e: Exception) {
                countFlow.emit(3)
            }
        }
    }

    private external fun recreateReminderViewImpl(
        reminderModuleHandle: Long,
        oldViewHandle: Long,
        filterType: Int,
        sessionId: String?,
        serverTime: Long
    ): Long

    private external fun updateReminderViewImpl(
        viewHandle: Long,
        displayTime: Long,
        countBefore: Int,
        countAfter: Int
    )

    private external fun releaseImpl(viewHandle: Long)
}
