package us.zoom.proguard

/** Told when the user becomes host or co-host of the meeting, or stops being either. */
interface HostStatusListener {
    fun onHostStatusChanged(isHostCoHost: Boolean)
}
