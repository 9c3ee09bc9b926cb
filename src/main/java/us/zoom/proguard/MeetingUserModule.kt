package us.zoom.proguard

/**
 * The meeting SDK's participants as the caption and chat pages read them: a participant by id and the
 * names and avatars the engine keeps for them.
 */
object MeetingUserModule {

    /** The participant with [userId] in the instance; [flag] is the engine's lookup mode (0: by user id). */
    fun getUser(confInstInfo: ConfInstInfo, userId: Long, flag: Int): ParticipantInfo =
        ParticipantInfo(userId, nativeGetUserName(confInstInfo.confInstType, userId, flag) ?: "", confInstInfo)

    fun userHelper(): UserHelper = UserHelper

    object UserHelper {
        fun getScreenName(user: ParticipantInfo): String = user.displayName

        fun getAvatarPath(user: ParticipantInfo): String =
            nativeGetAvatarPath(user.confInstInfo.confInstType, user.userID) ?: ""

        /** Whether the participant is a room-system gateway (which speaks for the room). */
        fun isRsGateway(user: ParticipantInfo): Boolean = nativeIsRsGateway(user.confInstInfo.confInstType, user.userID)
    }

    @JvmStatic
    private external fun nativeGetUserName(confInstType: Int, userId: Long, flag: Int): String?

    @JvmStatic
    private external fun nativeGetAvatarPath(confInstType: Int, userId: Long): String?

    @JvmStatic
    private external fun nativeIsRsGateway(confInstType: Int, userId: Long): Boolean
}
