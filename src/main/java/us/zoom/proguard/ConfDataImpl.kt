/*
 * One object acts as the meeting's data, its participant list, its waiting room and its
 * user-command API, and each accessor returns this object. Every engine call is keyed by the
 * instance's confInstType.
 */
package us.zoom.proguard

/** The meeting's data and actions over the conference engine. */
class ConfDataImpl : ConfData, ConfParticipants, WaitingRoomUsers, ConfApi, UserApi {

    override fun participants(): ConfParticipants = this

    override fun userMatcher(): UserMatcher = UserMatcher()

    override fun waitingRoom(): WaitingRoomUsers = this

    override fun userApi(): UserApi = this

    override fun getUsers(confInstInfo: ConfInstInfo): List<ParticipantInfo> {
        // When the engine returns a null id array, the result is an empty list.
        val ids = nativeGetWaitingRoomUserIds(confInstInfo.confInstType) ?: return emptyList()
        // Each id needs its own name lookup, and a missing name becomes an empty string. The ids
        // stay in the engine's order.
        return ids.map { ParticipantInfo(it, nativeGetUserName(confInstInfo.confInstType, it) ?: "") }
    }

    override fun handleUserCmd(confInstInfo: ConfInstInfo, cmd: Int, userID: Long): Boolean =
        nativeHandleUserCmd(confInstInfo.confInstType, cmd, userID)

    private external fun nativeGetWaitingRoomUserIds(confInstType: Int): LongArray?

    private external fun nativeGetUserName(confInstType: Int, userID: Long): String?

    private external fun nativeHandleUserCmd(confInstType: Int, cmd: Int, userID: Long): Boolean
}
