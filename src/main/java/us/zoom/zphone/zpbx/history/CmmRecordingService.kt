/*
 * Every call checks the handle before it reaches native code, so the external functions are never
 * called with 0. Lookups either wrap a native handle in a CmmCallRecording or parse bytes from the
 * engine into a protobuf. setTranscriptLanguage sends its protobuf to the engine as bytes. The
 * clear, remove and link calls return nothing, so callers cannot tell from them whether the engine
 * acted.
 */
package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/**
 * Wraps the native call-recording service handle: the recordings of the call history and their
 * files. A handle of 0 means no native object; then every call gives null or false, or does nothing.
 */
class CmmRecordingService(private val nativeHandle: Long) {
    companion object {
        /**
         * Used as the log tag when a file item fails to parse.
         */
        const val TAG = "CmmRecordingService"
    }

    fun clearLocalData() {
        if (nativeHandle != 0L) clearLocalDataImpl(nativeHandle)
    }

    fun resetLocalData() {
        if (nativeHandle != 0L) resetLocalDataImpl(nativeHandle)
    }

    fun getRecording(recordingId: String): CmmCallRecording? {
        if (nativeHandle == 0L) return null
        // The engine returns 0 when it has no such recording, which maps to null; each call makes
        // a new wrapper, so two lookups of the same id give two distinct objects with the same
        // handle.
        val handle = getRecordingImpl(nativeHandle, recordingId)
        return if (handle == 0L) null else CmmCallRecording(handle)
    }

    fun getRecordingFileItem(recordingId: String): PhoneProtos.CmmSIPMediaFileItemProto? {
        if (nativeHandle == 0L) return null
        val data = getRecordingFileItemImpl(nativeHandle, recordingId)
        // A null or zero-length array returns null instead of being parsed into an empty proto.
        if (data == null || data.isEmpty()) return null
        // A parse failure is logged and returns null, so callers cannot tell it apart from a
        // missing file.
        return try {
            PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(data)
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getRecordingFileItem: parse failed")
            null
        }
    }

    /**
     * The && short-circuits, so with handle 0 the native check is never called.
     */
    fun hasRecordingFile(recordingId: String): Boolean =
        nativeHandle != 0L && hasRecordingFileImpl(nativeHandle, recordingId)

    fun removeRecording(recordingId: String) {
        if (nativeHandle != 0L) removeRecordingImpl(nativeHandle, recordingId)
    }

    fun removeRecordingFile(recordingId: String) {
        if (nativeHandle != 0L) removeRecordingFileImpl(nativeHandle, recordingId)
    }

    /**
     * The recording id comes first and the call-log id second, matching the native signature.
     */
    fun linkRecordingToCallLog(recordingId: String, callLogId: String) {
        if (nativeHandle != 0L) linkRecordingToCallLogImpl(nativeHandle, recordingId, callLogId)
    }

    /**
     * The checks run in order, handle first and then param, so a null param returns false without
     * being serialized or sent to the engine.
     */
    fun setTranscriptLanguage(param: PhoneProtos.CmmSIPCallTranscriptLangParam?): Boolean =
        nativeHandle != 0L && param != null && setTranscriptLanguageImpl(nativeHandle, param.toByteArray())

    private external fun clearLocalDataImpl(nativeHandle: Long)
    private external fun resetLocalDataImpl(nativeHandle: Long)
    private external fun getRecordingImpl(nativeHandle: Long, recordingId: String): Long
    private external fun getRecordingFileItemImpl(nativeHandle: Long, recordingId: String): ByteArray?
    private external fun hasRecordingFileImpl(nativeHandle: Long, recordingId: String): Boolean
    private external fun removeRecordingImpl(nativeHandle: Long, recordingId: String)
    private external fun removeRecordingFileImpl(nativeHandle: Long, recordingId: String)
    private external fun linkRecordingToCallLogImpl(nativeHandle: Long, recordingId: String, callLogId: String)
    private external fun setTranscriptLanguageImpl(nativeHandle: Long, param: ByteArray): Boolean
}
