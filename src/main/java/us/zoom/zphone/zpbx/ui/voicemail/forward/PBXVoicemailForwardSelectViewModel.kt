package us.zoom.zphone.zpbx.ui.voicemail.forward

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.SelectedRecipient
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * Searches my contacts for the people a voicemail (or a call summary, [shareType]) can be shared with, a
 * page at a time: each "view more" asks for one more page of the same keyword.
 */
class PBXVoicemailForwardSelectViewModel(private val shareType: String?) : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 50

        class Factory(private val shareType: String?) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PBXVoicemailForwardSelectViewModel(shareType) as T
        }
    }

    private val searchResults = MutableLiveData<List<SelectedRecipient>>()
    private val finishEvent = MutableLiveData<LiveEvent<Boolean>>()
    private val hasMoreEvent = MutableLiveData<LiveEvent<Boolean>>()
    private var keyword = ""
    private var limit = PAGE_SIZE

    fun getSearchResults(): LiveData<List<SelectedRecipient>> = searchResults

    fun getFinishEvent(): LiveData<LiveEvent<Boolean>> = finishEvent

    fun getHasMoreEvent(): LiveData<LiveEvent<Boolean>> = hasMoreEvent

    fun search(text: String) {
        keyword = text
        limit = PAGE_SIZE
        load()
    }

    fun loadMore(text: String) {
        if (text != keyword) {
            search(text)
            return
        }
        limit += PAGE_SIZE
        load()
    }

    private fun load() {
        // Without the messenger no one can be looked up, so the page closes.
        val messenger = ZimMsgModule.getInstance().zoomMessenger ?: run {
            finishEvent.value = LiveEvent(true)
            return
        }
        if (keyword.isEmpty()) {
            searchResults.value = emptyList()
            hasMoreEvent.value = LiveEvent(false)
            return
        }
        val jids = messenger.localStrictSearchBuddiesAdvance(keyword, null, limit) ?: emptyList()
        val myJid = messenger.myself?.jid
        val repository = ZimMsgModule.getInstance().getBuddyRepository()
        searchResults.value = jids.filter { it != myJid }.mapNotNull { jid ->
            repository.getBuddyByJid(jid)?.let { SelectedRecipient(it, 0, false) }
        }
        hasMoreEvent.value = LiveEvent(jids.size >= limit)
    }
}
