package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderRepository
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderViewModel

/** Makes the reminders view model of [filterType] on a reminder view of the module [reminderModuleHandle], opened at the reminder of [sessionId] and [serverTime] (null: none). */
class ReactiveReminderViewModelFactory(
    private val filterType: IMReactiveReminderFilterType,
    private val reminderModuleHandle: Long,
    private val sessionId: String?,
    private val serverTime: Long?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ReactiveReminderViewModel(ReactiveReminderRepository(reminderModuleHandle, sessionId, serverTime), filterType) as T
}
