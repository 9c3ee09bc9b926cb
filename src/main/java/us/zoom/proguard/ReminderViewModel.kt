/*
 * Holds a chat page's reminder repository and messenger settings so they outlive configuration
 * changes; the factory supplies both.
 */
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The reminders a chat page sets and reads, over the messenger's reminder repository. */
class ReminderViewModel(private val repository: ReminderRepository, private val settings: MessengerSettings) : ViewModel() {
    fun getRepository(): ReminderRepository = repository

    fun getSettings(): MessengerSettings = settings
}

/**
 * Returns a ReminderViewModel whatever modelClass it is asked for.
 */
class ReminderViewModelFactory(private val repository: ReminderRepository, private val settings: MessengerSettings) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ReminderViewModel(repository, settings) as T
}
