package us.zoom.proguard

/** Names the regulated users of the instance (whose accounts keep AI features off), for the host's warning. */
object RegulatedUsersHelper {
    /** The engine's hint listing them, empty when none. */
    @JvmStatic
    fun getRegulatedUsersHint(confInst: ConfInstInfo): String = nativeGetRegulatedUsersHint(confInst.confInstType) ?: ""

    @JvmStatic
    private external fun nativeGetRegulatedUsersHint(confInstType: Int): String?
}
