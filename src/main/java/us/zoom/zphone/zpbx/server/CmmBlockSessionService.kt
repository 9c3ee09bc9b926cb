package us.zoom.zphone.zpbx.server

/**
 * Wraps a native block session handle: one session of blocking and unblocking numbers. A handle of
 * 0 means no native object; then every call does nothing.
 */
class CmmBlockSessionService(private val nativeHandle: Long) {

    fun getSessionId(): String? = if (nativeHandle == 0L) null else getSessionIdImpl(nativeHandle)

    fun clearLocalData() {
        if (nativeHandle != 0L) clearLocalDataImpl(nativeHandle)
    }

    fun resetLocalData() {
        if (nativeHandle != 0L) resetLocalDataImpl(nativeHandle)
    }

    fun blockNumbers(numbers: List<String>) {
        if (nativeHandle != 0L) blockNumbersImpl(nativeHandle, numbers)
    }

    fun unblockNumbers(numbers: List<String>) {
        if (nativeHandle != 0L) unblockNumbersImpl(nativeHandle, numbers)
    }

    fun clearBlockedSession() {
        if (nativeHandle != 0L) clearBlockedSessionImpl(nativeHandle)
    }

    private external fun getSessionIdImpl(nativeHandle: Long): String?
    private external fun clearLocalDataImpl(nativeHandle: Long)
    private external fun resetLocalDataImpl(nativeHandle: Long)
    private external fun blockNumbersImpl(nativeHandle: Long, numbers: List<String>)
    private external fun unblockNumbersImpl(nativeHandle: Long, numbers: List<String>)
    private external fun clearBlockedSessionImpl(nativeHandle: Long)
}
