package us.zoom.proguard

/** The meeting engine's modules as the caption list reaches them: captions, and the conference objects. */
object MeetingSDKModules {
    fun getCaptionsModule(): CaptionsModule = CaptionsModule

    fun getConfApi(): ConfObjectApi = ConfObjectApi
}

object CaptionsModule {
    fun getCaptionsApi(): CaptionsNativeApi = CaptionsNativeApi
}

/** The engine's captions: whether two caption lines were said by one speaker (a room system speaks for many). */
object CaptionsNativeApi {
    fun isSameSpeaker(confHandle: Long, msgId1: String, msgId2: String): Boolean = nativeIsSameSpeaker(confHandle, msgId1, msgId2)

    @JvmStatic
    private external fun nativeIsSameSpeaker(confHandle: Long, msgId1: String, msgId2: String): Boolean
}

/** The engine's conference objects, by instance type. */
object ConfObjectApi {
    fun getConfObjectHandle(confInstType: Int, flags: Int): Long = nativeGetConfObjectHandle(confInstType, flags)

    @JvmStatic
    private external fun nativeGetConfObjectHandle(confInstType: Int, flags: Int): Long
}
