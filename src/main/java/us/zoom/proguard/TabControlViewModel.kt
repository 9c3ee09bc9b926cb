package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Back presses of the team-chat tab pages (activity scope): a host that shows the pages as its tabs observes
 * [a] and handles the back of the tab named there; a page no host observes closes itself.
 */
class TabControlViewModel : ViewModel() {
    private val backTab = MutableLiveData<Event<String>>()

    fun a(): LiveData<Event<String>> = backTab

    /** Hands the back press of [tabKey]'s page to the host; false when no host listens. */
    fun a(tabKey: String): Boolean {
        if (!backTab.hasActiveObservers()) {
            return false
        }
        backTab.value = Event(tabKey)
        return true
    }
}
