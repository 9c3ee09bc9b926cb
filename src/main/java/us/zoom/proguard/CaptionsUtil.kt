package us.zoom.proguard

/** The user's own role in the current meeting and the captions' state, as the conference engine reports them. */
object CaptionsUtil {

    /** Whether I am the meeting's host or a co-host. */
    @JvmStatic
    fun isHostOrCoHost(): Boolean = nativeIsHostOrCoHost()

    /** Whether live captions are on in the meeting. */
    @JvmStatic
    fun isActive(): Boolean = nativeIsActive()

    @JvmStatic
    private external fun nativeIsHostOrCoHost(): Boolean

    @JvmStatic
    private external fun nativeIsActive(): Boolean
}
