package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow

/** The page that hosts a list adapter: the adapter tells it when its rows changed and whether it is empty. */
interface ChatListHost {
    /** True while the list is empty. */
    fun getFilterActiveFlow(): MutableStateFlow<Boolean>

    /** The rows of the list changed. */
    fun onContentUpdated()
}
