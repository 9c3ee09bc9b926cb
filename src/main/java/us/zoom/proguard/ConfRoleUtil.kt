package us.zoom.proguard

/** My role in the current meeting. */
object ConfRoleUtil {
    /** Whether I am the meeting's host (or a co-host). */
    @JvmStatic
    fun isHost(): Boolean = CaptionsUtil.isHostOrCoHost()
}
