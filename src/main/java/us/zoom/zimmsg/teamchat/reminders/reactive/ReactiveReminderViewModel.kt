/*
 * Exposes a reminder list, its keys and a total count as LiveData, each fed by its own coroutine
 * in viewModelScope that collects a repository flow from init. A scroll request is matched against
 * the current list and emitted at once when present; otherwise it is held as pending and matched
 * again on each new list emission. Lifecycle calls and view-range updates are forwarded to the
 * repository, and switching filters empties the list before the repository view is rebuilt.
 */
package us.zoom.zimmsg.teamchat.reminders.reactive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfo
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfoKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.ReminderScrollTarget
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType

class ReactiveReminderViewModel(
    private val repository: ReactiveReminderRepository,
    private val filterType: IMReactiveReminderFilterType = IMReactiveReminderFilterType.All
) : ViewModel() {

    private val mutableReminders = MutableLiveData<List<ReminderInfo>>()
    val reminders: LiveData<List<ReminderInfo>> = mutableReminders

    private val mutableReminderKeys = MutableLiveData<List<ReminderInfoKey>>()
    val reminderKeys: LiveData<List<ReminderInfoKey>> = mutableReminderKeys

    private val mutableCount = MutableLiveData<Int>()
    val count: LiveData<Int> = mutableCount

    private val mutableScrollTarget = MutableLiveData<ReminderScrollTarget?>()
    fun getScrollTarget(): LiveData<ReminderScrollTarget?> = mutableScrollTarget

    // Target requested before its reminder was loaded; resolved when the list updates.
    private var pendingTarget: ReminderScrollTarget? = null

    init {
        viewModelScope.launch {
            // viewModelScope runs on Dispatchers.Main.immediate, so assigning value directly is
            // allowed inside these collectors.
            repository.getReminderInfoFlow().collect { list ->
                mutableReminders.value = list
                // The list is published first, so observers already have the new list when a
                // pending scroll target fires.
                resolvePendingTarget(list)
            }
        }
        viewModelScope.launch {
            repository.getReminderKeyFlow().collect { keys ->
                mutableReminderKeys.value = keys
            }
        }
        viewModelScope.launch {
            repository.getCountFlow().collect { total ->
                mutableCount.value = total
            }
        }
    }

    private fun resolvePendingTarget(reminders: List<ReminderInfo>) {
        val target = pendingTarget ?: return
        // A match needs both the session and the server time to be equal.
        val index = reminders.indexOfFirst {
            it.session == target.sessionId && it.svrTime == target.serverTime
        }
        if (index >= 0) {
            // Emit the target once, then reset so it is not delivered again.
            mutableScrollTarget.value = target
            mutableScrollTarget.value = null
            pendingTarget = null
        }
    }

    fun selectReminder(sessionId: String?, svrTime: Long?) {
        // For example, a null or empty session, or a time of 0, returns without storing any
        // pending target.
        if (sessionId.isNullOrEmpty() || svrTime == null || svrTime == 0L) return

        val target = ReminderScrollTarget(sessionId, svrTime)
        // Before the first list arrives, value is null, so the comparison with true is false and
        // the request is stored as pending.
        val found = mutableReminders.value?.any {
            it.session == sessionId && it.svrTime == svrTime
        } == true

        if (found) {
            mutableScrollTarget.value = target
            mutableScrollTarget.value = null
        } else {
            // Overwrites any earlier pending target, so only the latest request is kept.
            pendingTarget = target
        }
    }

    fun loadAround(sessionId: String, svrTime: Long) {
        repository.closeReminder(sessionId, svrTime)
    }

    fun onDisplayChanged(displayTime: Long, firstVisible: Int, lastVisible: Int) {
        repository.updateReminderView(displayTime, firstVisible, lastVisible)
    }

    fun clearPendingTarget() {
        pendingTarget = null
    }

    fun start() {
        repository.sendPendingNotifications()
    }

    fun stop() {
        repository.resetUnreadReminders()
    }

    override fun onCleared() {
        super.onCleared()
        repository.release()
    }

    fun switchFilterType(newFilterType: IMReactiveReminderFilterType) {
        // The list is emptied at once, so the UI clears before the repository rebuilds its data.
        mutableReminders.value = emptyList()
        repository.clearReminderData()

        viewModelScope.launch {
            // The view is recreated only after 150 ms, on the coroutine, not during this call.
            delay(150)
            repository.recreateReminderView(newFilterType)
        }
    }

    companion object {
        private const val TAG = "ReactiveReminderViewModel"
    }
}
