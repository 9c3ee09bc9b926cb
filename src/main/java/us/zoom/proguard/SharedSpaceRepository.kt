package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.zmsg.ptapp.trigger.SharedSpaceHelper

/** A chat module's shared spaces as its messenger's engine holds them. */
class SharedSpaceRepository(private val messenger: Messenger) {
    private fun helper(): SharedSpaceHelper? = messenger.zoomMessenger?.sharedSpaceHelper

    /** Shared spaces are on when the engine has its shared-space helper. */
    fun isSharedSpacesEnabled(): Boolean = helper() != null

    fun getChannelListInfo(sharedSpaceId: String): IMProtos.SharedSpaceChannelListInfo? =
        helper()?.getChannelsInSharedSpace(sharedSpaceId)

    fun getSortType(sharedSpaceId: String?): Int = helper()?.getChannelSortType(sharedSpaceId) ?: 0

    fun releaseSharedSpace(sharedSpaceId: String?) {
        helper()?.releaseSharedSpace(sharedSpaceId)
    }
}
