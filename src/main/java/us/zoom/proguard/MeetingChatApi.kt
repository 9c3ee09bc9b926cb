package us.zoom.proguard

/**
 * The meeting chat's permissions as the conference engine keeps them. Chat privilege codes:
 * 1 everyone (and direct), 3 hosts and co-hosts, 4 no one, 5 everyone; panelist codes: 1 hosts
 * and panelists, 2 everyone.
 */
object MeetingChatApi {

    fun getChatPrivilege(confInstInfo: ConfInstInfo): Int = nativeGetChatPrivilege(confInstInfo.confInstType)

    fun getPanelistChatPrivilege(confInstInfo: ConfInstInfo): Int =
        nativeGetPanelistChatPrivilege(confInstInfo.confInstType)

    @JvmStatic
    private external fun nativeGetChatPrivilege(confInstType: Int): Int

    @JvmStatic
    private external fun nativeGetPanelistChatPrivilege(confInstType: Int): Int
}
