package us.zoom.proguard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.IMProtos

/**
 * The state the shared-space channel pages share (activity scope): whether shared spaces are on, a space's
 * channels and their order, and whether unread badges were cleared on a channels page.
 */
class SharedSpaceChannelsViewModel(private val repository: SharedSpaceRepository) : ViewModel() {
    private val unreadChanged = MutableLiveData<Boolean>()

    /** True when a channels page was left after clearing some unread badge (the space's counts are stale). */
    val unreadChangedEvent: LiveData<Boolean> get() = unreadChanged

    fun isSharedSpacesEnabled(): Boolean = repository.isSharedSpacesEnabled()

    fun getChannelListInfo(sharedSpaceId: String): IMProtos.SharedSpaceChannelListInfo? =
        repository.getChannelListInfo(sharedSpaceId)

    fun getSortType(sharedSpaceId: String?): Int = repository.getSortType(sharedSpaceId)

    fun releaseSharedSpace(sharedSpaceId: String?) {
        repository.releaseSharedSpace(sharedSpaceId)
    }

    fun notifyUnreadChanged(changed: Boolean) {
        unreadChanged.value = changed
    }
}
