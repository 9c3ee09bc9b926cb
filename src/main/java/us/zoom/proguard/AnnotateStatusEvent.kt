package us.zoom.proguard

/** How annotation on the shown share starts: whose share it is. */
class AnnotationStartUpInfo(val shareUserId: Long)

/** Annotation on the shown share started (with its start-up info) or shut down. */
class AnnotateStatusEvent(private val shutDown: Boolean, private val startUpInfo: AnnotationStartUpInfo?) {
    fun isShutDown(): Boolean = shutDown

    fun getStartUpInfo(): AnnotationStartUpInfo? = startUpInfo
}

/** A user command of the engine (host changed, co-host assigned or revoked ...): its conference instance and user. */
class UserCmdArgs(val confInstType: Int, val userId: Long)

object UserCmdHelper {
    /** Whether the command is about me. */
    @JvmStatic
    fun isMyself(args: UserCmdArgs): Boolean = nativeIsMyself(args.confInstType, args.userId)

    @JvmStatic
    private external fun nativeIsMyself(confInstType: Int, userId: Long): Boolean
}

/** Like [BaseAddOrRemoveConfLiveData], for live data whose values are one-time events. */
class BaseAddOrRemoveConfSingleLiveData : BaseAddOrRemoveConfLiveData()
