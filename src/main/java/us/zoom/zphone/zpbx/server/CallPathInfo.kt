package us.zoom.zphone.zpbx.server

/** The path a call took through the phone system (queues, transfers), read from the engine by its handle. */
class CallPathInfo(private val handle: Long) {
    /** The node the call is at now; 0 when the engine has none. */
    fun getCurrentNodeHandle(): Long = getCurrentNodeHandleImpl(handle)

    private external fun getCurrentNodeHandleImpl(handle: Long): Long
}
