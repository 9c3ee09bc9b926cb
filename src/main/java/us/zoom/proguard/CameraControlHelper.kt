package us.zoom.proguard

/** Far-end camera control (FECC): the engine adds a user to the group that may steer my camera. */
object CameraControlHelper {
    @JvmStatic
    fun addToControlGroup(confInstType: Int, userId: Long): Boolean = nativeAddToControlGroup(confInstType, userId)

    @JvmStatic
    private external fun nativeAddToControlGroup(confInstType: Int, userId: Long): Boolean
}
