package us.zoom.proguard

/** My 3D avatar, as the video engine keeps it. */
object AvatarManager {

    /** Whether my video shows my 3D avatar now. */
    @JvmStatic
    fun isAvatarShown(): Boolean = nativeIsAvatarShown()

    @JvmStatic
    private external fun nativeIsAvatarShown(): Boolean
}
