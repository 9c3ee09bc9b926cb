package us.zoom.proguard

/** Whether the share engine takes frames of my share-out content now; each start of a feed is a new [Active]. */
sealed class ShareOutFeedDataState {
    data class Active(val feedId: Long) : ShareOutFeedDataState()

    object Inactive : ShareOutFeedDataState()
}
