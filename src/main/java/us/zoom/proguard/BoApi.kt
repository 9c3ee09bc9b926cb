/*
 * Kotlin front over the conference engine's native breakout-room calls, split into two singleton
 * objects: BoDataSource reads state and BoController acts on it. Each public method forwards
 * straight to a private external function declared in the same object, so nothing is cached here
 * and every call asks the engine afresh. Room, user and config lists cross the boundary as encoded
 * bytes that BoConfigCodec turns into items and settings, and back again. The action methods
 * return the engine's Boolean result unchanged.
 */
package us.zoom.proguard

/** The breakout rooms as the conference engine keeps and runs them: their data and their actions. */
object BoApi {

    /**
     * Returns the singleton object itself, so every caller, Java ones included, gets the same
     * instance.
     */
    fun getBoDataSource(): BoDataSource = BoDataSource

    /**
     * Same as the data-source getter: the object itself, with no state of its own.
     */
    fun getBoController(): BoController = BoController

    /** What the engine knows of the rooms and their users; lists come as ConfAppProtos bytes (BoConfigCodec). */
    object BoDataSource {
        /**
         * Read from the engine on each call; the answer can change between calls as rooms are
         * built or started.
         */
        fun isRoomEditable(): Boolean = nativeIsRoomEditable()

        /**
         * Both flags go to the engine as given; the count comes back as a Long.
         */
        fun getPreCreateUserCount(includeAttendees: Boolean, needToBeBuild: Boolean): Long =
            nativeGetPreCreateUserCount(includeAttendees, needToBeBuild)

        fun getUnassignedUserCount(): Long = nativeGetUnassignedUserCount()

        fun isBroadcastAllowed(): Boolean = nativeIsBroadcastAllowed()

        fun getCurrentRoomId(): Int = nativeGetCurrentRoomId()

        fun getRoomUserCount(roomId: Int): Int = nativeGetRoomUserCount(roomId)

        /** Rooms [start] (from 1) on, at most [count] of them; null when the engine has none. */
        fun getRooms(start: Int, count: Int): ByteArray? = nativeGetRooms(start, count)

        /** The users of room [roomId] (the unassigned ones when [unassigned]), [start] (from 0) on. */
        fun getRoomUsers(unassigned: Boolean, roomId: Int, start: Int, count: Int): ByteArray? =
            nativeGetRoomUsers(unassigned, roomId, start, count)

        /**
         * JNI finds these by class, name and signature, so renaming a function or changing its
         * parameters here makes the call fail at run time with UnsatisfiedLinkError.
         */
        @JvmStatic private external fun nativeIsRoomEditable(): Boolean
        @JvmStatic private external fun nativeGetPreCreateUserCount(includeAttendees: Boolean, needToBeBuild: Boolean): Long
        @JvmStatic private external fun nativeGetUnassignedUserCount(): Long
        @JvmStatic private external fun nativeIsBroadcastAllowed(): Boolean
        @JvmStatic private external fun nativeGetCurrentRoomId(): Int
        @JvmStatic private external fun nativeGetRoomUserCount(roomId: Int): Int
        @JvmStatic private external fun nativeGetRooms(start: Int, count: Int): ByteArray?
        @JvmStatic private external fun nativeGetRoomUsers(unassigned: Boolean, roomId: Int, start: Int, count: Int): ByteArray?
    }

    /** The host's actions on the rooms; the engine answers through ZmBOControlSink and ZmBOUniversalUiSink. */
    object BoController {
        /** 0 none, 1 created, 2 started, 3 closing (countdown). */
        fun getBoStatus(): Int = nativeGetBoStatus()

        /**
         * Encoded BOConfigs bytes, to be read with BoConfigCodec.parseConfigs; null when the
         * engine has none to give.
         */
        fun getConfigs(): ByteArray? = nativeGetConfigs()

        /**
         * The engine's default settings, in the same encoding as getConfigs.
         */
        fun getDefaultConfigs(): ByteArray? = nativeGetDefaultConfigs()

        fun getStartedTime(): Long = nativeGetStartedTime()

        fun getCountdownTime(): Long = nativeGetCountdownTime()

        fun isEditableWhileStarted(): Boolean = nativeIsEditableWhileStarted()

        /**
         * The request bytes come from BoConfigCodec.buildCreateRequest; the engine's Boolean is
         * returned as is.
         */
        fun createBo(request: ByteArray) = nativeCreateBo(request)

        /**
         * The list is copied into an array because the native side takes Array<String>.
         */
        fun addRooms(names: List<String>, byHost: Boolean) = nativeAddRooms(names.toTypedArray(), byHost)

        /**
         * toIntArray copies the ids into the primitive int array that the native function expects.
         */
        fun removeRooms(roomIds: List<Int>) = nativeRemoveRooms(roomIds.toIntArray())

        fun renameRoom(roomId: Int, name: String, byHost: Boolean) = nativeRenameRoom(roomId, name, byHost)

        /**
         * Users are named by join index, as BoRoomUserItem.joinIndex holds it, and copied into a
         * LongArray for the native call.
         */
        fun assignUsersToRoom(joinIndexes: List<Long>, roomId: Int) = nativeAssignUsersToRoom(joinIndexes.toLongArray(), roomId)

        /**
         * The join indexes, the all flag and the notify flag all reach the engine unchanged.
         */
        fun moveUsersToMainSession(joinIndexes: List<Long>, all: Boolean, notify: Boolean) =
            nativeMoveUsersToMainSession(joinIndexes.toLongArray(), all, notify)

        fun joinRoom(roomId: Int) = nativeJoinRoom(roomId)

        /**
         * Takes bytes in the BOConfigs encoding, as BoConfigCodec.encodeConfigs produces them.
         */
        fun applyConfigs(configs: ByteArray) = nativeApplyConfigs(configs)

        fun broadcastMessage(toAll: Boolean, message: String) = nativeBroadcastMessage(toAll, message)

        fun start() = nativeStart()

        fun stop() = nativeStop()

        /**
         * Each native action below returns a Boolean that its public wrapper above hands back
         * without change.
         */
        @JvmStatic private external fun nativeGetBoStatus(): Int
        @JvmStatic private external fun nativeGetConfigs(): ByteArray?
        @JvmStatic private external fun nativeGetDefaultConfigs(): ByteArray?
        @JvmStatic private external fun nativeGetStartedTime(): Long
        @JvmStatic private external fun nativeGetCountdownTime(): Long
        @JvmStatic private external fun nativeIsEditableWhileStarted(): Boolean
        @JvmStatic private external fun nativeCreateBo(request: ByteArray): Boolean
        @JvmStatic private external fun nativeAddRooms(names: Array<String>, byHost: Boolean): Boolean
        @JvmStatic private external fun nativeRemoveRooms(roomIds: IntArray): Boolean
        @JvmStatic private external fun nativeRenameRoom(roomId: Int, name: String, byHost: Boolean): Boolean
        @JvmStatic private external fun nativeAssignUsersToRoom(joinIndexes: LongArray, roomId: Int): Boolean
        @JvmStatic private external fun nativeMoveUsersToMainSession(joinIndexes: LongArray, all: Boolean, notify: Boolean): Boolean
        @JvmStatic private external fun nativeJoinRoom(roomId: Int): Boolean
        @JvmStatic private external fun nativeApplyConfigs(configs: ByteArray): Boolean
        @JvmStatic private external fun nativeBroadcastMessage(toAll: Boolean, message: String): Boolean
        @JvmStatic private external fun nativeStart(): Boolean
        @JvmStatic private external fun nativeStop(): Boolean
    }
}
