package us.zoom.proguard

/** The conference manager: the default conference's context, its users and its downloads, as the engine keeps them. */
class ConfMgr private constructor() {

    private fun confInstType(): Int = ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType

    /** The default conference's context, or null while there is no conference. */
    fun defaultContext(): DefaultContext? =
        if (nativeHasConfContext(confInstType())) DefaultContext(confInstType()) else null

    fun userManager(): UserManager = UserManager(confInstType())

    fun downloads(): Downloads = Downloads(confInstType())

    class DefaultContext(private val confInstType: Int) {
        /** A third-party meeting with no schedule time. */
        fun is3rdNotSetScheduleTime(): Boolean = nativeIs3rdNotSetScheduleTime(confInstType)

        /** A recurring meeting whose occurrence has a fixed time after all. */
        fun isRecurringExceptNoFixTime(): Boolean = nativeIsRecurringExceptNoFixTime(confInstType)

        private external fun nativeIs3rdNotSetScheduleTime(confInstType: Int): Boolean
        private external fun nativeIsRecurringExceptNoFixTime(confInstType: Int): Boolean
    }

    class UserManager(private val confInstType: Int) {
        /** The participant with the id, or null if the engine knows none. */
        fun getUserById(userId: Long): ConfUser? =
            nativeGetUserScreenName(confInstType, userId)?.let { ConfUser(userId, it) }

        private external fun nativeGetUserScreenName(confInstType: Int, userId: Long): String?
    }

    data class ConfUser(val userId: Long, val screenName: String)

    class Downloads(private val confInstType: Int) {
        fun requestToDownloadWaitingRoomVideo(): Boolean = nativeRequestToDownloadWaitingRoomVideo(confInstType)

        private external fun nativeRequestToDownloadWaitingRoomVideo(confInstType: Int): Boolean
    }

    private external fun nativeHasConfContext(confInstType: Int): Boolean

    companion object {
        private val instance = ConfMgr()

        @JvmStatic
        fun instance(): ConfMgr = instance
    }
}
