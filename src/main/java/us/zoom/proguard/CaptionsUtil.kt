package us.zoom.proguard

/** The user's own role in the current meeting, as the conference engine reports it. */
object CaptionsUtil {

    /** Whether I am the meeting's host or a co-host. */
    @JvmStatic
    fun isHostOrCoHost(): Boolean = nativeIsHostOrCoHost()

    @JvmStatic
    private external fun nativeIsHostOrCoHost(): Boolean
}
