package us.zoom.proguard

/** The meeting SDK's room systems (Zoom Rooms): the names and avatars of what a room says, by message id. */
object MeetingRoomSystem {

    fun screenNameProvider(): ScreenNameProvider = ScreenNameProvider

    object ScreenNameProvider {
        /** Whether the caption message came from a room system. */
        fun isZrMessage(confInstInfo: ConfInstInfo, msgId: String): Boolean =
            nativeIsZrMessage(confInstInfo.confInstType, msgId)

        fun getZrMsgScreenName(confInstInfo: ConfInstInfo, msgId: String): String? =
            nativeGetZrMsgScreenName(confInstInfo.confInstType, msgId)

        fun getZrMsgAvatarPath(confInstInfo: ConfInstInfo, msgId: String): String =
            nativeGetZrMsgAvatarPath(confInstInfo.confInstType, msgId) ?: ""
    }

    @JvmStatic
    private external fun nativeIsZrMessage(confInstType: Int, msgId: String): Boolean

    @JvmStatic
    private external fun nativeGetZrMsgScreenName(confInstType: Int, msgId: String): String?

    @JvmStatic
    private external fun nativeGetZrMsgAvatarPath(confInstType: Int, msgId: String): String?
}
