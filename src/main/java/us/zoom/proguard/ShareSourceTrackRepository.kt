package us.zoom.proguard

/** Records the share events the meeting's tracking counts. */
interface ShareSourceTrackRepository {
    fun trackStartSendShare(confInstType: Int, shareSourceId: Long)
}
