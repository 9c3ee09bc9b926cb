package us.zoom.proguard

/** The meeting's data as the meeting SDK keeps it: its participants. */
interface ConfData {

    fun participants(): ConfParticipants

    fun userMatcher(): UserMatcher
}

interface ConfParticipants {

    /** The people waiting in the waiting room. */
    fun waitingRoom(): WaitingRoomUsers
}

interface WaitingRoomUsers {

    /** Who waits in the waiting room of the given instance, in the engine's order. */
    fun getUsers(confInstInfo: ConfInstInfo): List<ParticipantInfo>
}

/** Tells whether two participant records stand for one person: the same user id. */
class UserMatcher {

    fun isSameUser(a: ParticipantInfo, b: ParticipantInfo): Boolean = a.userID == b.userID
}

/** The meeting's actions that the meeting SDK carries out. */
interface ConfApi {

    fun userApi(): UserApi
}

interface UserApi {

    /** Asks the engine to carry out a user command (admit, expel ...) on the user. */
    fun handleUserCmd(confInstInfo: ConfInstInfo, cmd: Int, userID: Long): Boolean
}
