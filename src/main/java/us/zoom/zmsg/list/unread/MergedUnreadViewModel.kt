package us.zoom.zmsg.list.unread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The team-chat tabs whose pages are up (their unread counts are merged into the tab bar while they show). */
class MergedUnreadViewModel : ViewModel() {
    private val activeTabs = MutableLiveData<Set<String>>(emptySet())

    fun activeTabs(): LiveData<Set<String>> = activeTabs

    /** The page of the tab came up. */
    fun b(tabKey: String?) {
        tabKey ?: return
        activeTabs.value = activeTabs.value.orEmpty() + tabKey
    }

    /** The page of the tab went. */
    fun c(tabKey: String?) {
        tabKey ?: return
        activeTabs.value = activeTabs.value.orEmpty() - tabKey
    }
}
