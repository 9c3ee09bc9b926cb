package us.zoom.proguard

/**
 * The engine's answers to its personal-link questions (OnNeedUserConfirmPersonalLink,
 * OnNeedUserInputPersonalLink): the user confirms the link, or joins with another link or a meeting
 * ID; [cancel] when the user gives up joining.
 */
object PLinkService {

    fun confirmPersonalLink(confInstType: Int, cancel: Boolean): Boolean =
        nativeConfirmPersonalLink(confInstType, cancel)

    fun joinWithPersonalLink(confInstType: Int, personalLink: String, cancel: Boolean): Boolean =
        nativeJoinWithPersonalLink(confInstType, personalLink, cancel)

    fun joinWithMeetingId(confInstType: Int, meetingId: String, cancel: Boolean): Boolean =
        nativeJoinWithMeetingId(confInstType, meetingId, cancel)

    @JvmStatic
    private external fun nativeConfirmPersonalLink(confInstType: Int, cancel: Boolean): Boolean

    @JvmStatic
    private external fun nativeJoinWithPersonalLink(confInstType: Int, personalLink: String, cancel: Boolean): Boolean

    @JvmStatic
    private external fun nativeJoinWithMeetingId(confInstType: Int, meetingId: String, cancel: Boolean): Boolean
}
