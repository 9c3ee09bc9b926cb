package us.zoom.proguard

/** The received share's parts: its repository and tracking. */
interface ShareSourceDi {
    fun getShareSourceRepository(): ShareSourceRepository
    fun getShareSourceTrackRepository(): ShareSourceTrackRepository
}
