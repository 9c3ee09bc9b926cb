/*
 * Reads, saves and removes call notes held by the native controller, keyed by trace id. Notes
 * cross the boundary as serialized CallNoteProto bytes in both directions. Every method returns
 * early when the handle is 0.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/**
 * Wraps the native call-notes controller handle: the notes the user keeps on calls, by trace id. A
 * handle of 0 means no native object; then the lookups give null or false.
 */
class CmmCallNotesController(private val nativeHandle: Long) {
    companion object {
        private const val TAG = "CmmCallNotesController"
    }

    /**
     * Null for a 0 handle, no bytes, empty bytes, or a parse failure (which is logged), so callers
     * cannot tell these cases apart.
     */
    fun getCallNote(traceId: String): PhoneProtos.CallNoteProto? {
        if (nativeHandle == 0L) return null
        val data = getCallNoteImpl(nativeHandle, traceId)
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.CallNoteProto.parseFrom(data)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getCallNote: parse failed")
            null
        }
    }

    fun hasCallNote(traceId: String): Boolean = nativeHandle != 0L && hasCallNoteImpl(nativeHandle, traceId)

    /**
     * The note goes over as its serialized bytes; the result is the engine's Boolean, or false
     * without a handle.
     */
    fun saveCallNote(callNote: PhoneProtos.CallNoteProto): Boolean =
        nativeHandle != 0L && saveCallNoteImpl(nativeHandle, callNote.toByteArray())

    /**
     * Removing and clearing return nothing, so callers cannot see whether a note was removed.
     */
    fun removeCallNote(traceId: String) {
        if (nativeHandle != 0L) removeCallNoteImpl(nativeHandle, traceId)
    }

    fun clearCallNotes() {
        if (nativeHandle != 0L) clearCallNotesImpl(nativeHandle)
    }

    private external fun getCallNoteImpl(nativeHandle: Long, traceId: String): ByteArray?
    private external fun hasCallNoteImpl(nativeHandle: Long, traceId: String): Boolean
    private external fun saveCallNoteImpl(nativeHandle: Long, callNote: ByteArray): Boolean
    private external fun removeCallNoteImpl(nativeHandle: Long, traceId: String)
    private external fun clearCallNotesImpl(nativeHandle: Long)
}
