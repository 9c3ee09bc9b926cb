package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The number of chats each chat-list page shows, by the page's class name, as the pages report it. */
class ChatCountDispatcher {
    private val counts = MutableLiveData<Map<String, Int>>(emptyMap())

    fun dispatch(page: Any, count: Int) {
        counts.value = counts.value.orEmpty() + (page.javaClass.name to count)
    }

    fun countsLiveData(): LiveData<Map<String, Int>> = counts
}
