package us.zoom.zimmsg.teamchat.reminders

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the flow's value, as the reminders page writes it. */
internal fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}
