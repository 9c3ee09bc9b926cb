/*
 * Each method checks the handle for 0 first and otherwise forwards to its native counterpart. The
 * session lookups wrap a non-zero returned handle in CmmBlockSessionService, and a 0 from the
 * engine gives null, so a returned session never has a 0 handle. The four number queries return
 * the engine's int unchanged.
 */
package us.zoom.zphone.zpbx.server

/**
 * Wraps the native block service handle: the numbers the user blocked and their sessions. A handle
 * of 0 means no native object; then the lookups give null, false or 0.
 */
class CmmBlockService(private val nativeHandle: Long) {

    fun getDefaultSession(): CmmBlockSessionService? {
        if (nativeHandle == 0L) return null
        // A 0 from the engine means it has no default session, and null is returned instead of a
        // wrapper.
        val handle = getDefaultSessionImpl(nativeHandle)
        return if (handle == 0L) null else CmmBlockSessionService(handle)
    }

    fun getSession(sessionId: String): CmmBlockSessionService? {
        if (nativeHandle == 0L) return null
        val handle = getSessionImpl(nativeHandle, sessionId)
        return if (handle == 0L) null else CmmBlockSessionService(handle)
    }

    /**
     * Short-circuits, so the native call runs only for a non-zero handle.
     */
    fun hasBlockedNumbers(): Boolean = nativeHandle != 0L && hasBlockedNumbersImpl(nativeHandle)

    /**
     * 0 is both the no-handle result and a possible engine value, so a caller cannot tell the two
     * apart; the three queries below work the same way.
     */
    fun getNumberBlockStatus(number: String): Int =
        if (nativeHandle == 0L) 0 else getNumberBlockStatusImpl(nativeHandle, number)

    fun getNumberBlockType(number: String): Int =
        if (nativeHandle == 0L) 0 else getNumberBlockTypeImpl(nativeHandle, number)

    fun getBlockedNumberStatus(number: String): Int =
        if (nativeHandle == 0L) 0 else getBlockedNumberStatusImpl(nativeHandle, number)

    fun getNumberBlockState(number: String): Int =
        if (nativeHandle == 0L) 0 else getNumberBlockStateImpl(nativeHandle, number)

    private external fun getDefaultSessionImpl(nativeHandle: Long): Long
    private external fun getSessionImpl(nativeHandle: Long, sessionId: String): Long
    private external fun hasBlockedNumbersImpl(nativeHandle: Long): Boolean
    private external fun getNumberBlockStatusImpl(nativeHandle: Long, number: String): Int
    private external fun getNumberBlockTypeImpl(nativeHandle: Long, number: String): Int
    private external fun getBlockedNumberStatusImpl(nativeHandle: Long, number: String): Int
    private external fun getNumberBlockStateImpl(nativeHandle: Long, number: String): Int
}
