package us.zoom.proguard

/** The share source a viewer shows now: (confInstType, shareSourceId), or null while there is none. */
interface ShareSourceProvider {
    fun getShareSource(): Pair<Int, Long>?
}
