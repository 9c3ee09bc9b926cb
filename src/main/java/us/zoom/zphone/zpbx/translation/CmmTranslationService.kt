/*
 * Wraps one native translation-service handle and exposes its operations as Kotlin calls; every
 * method except getNativeHandle treats a zero handle as unusable and returns null, false or
 * nothing. Read methods fetch strings or serialized bytes from native code and parse the bytes
 * into protobuf types, returning null on empty or malformed data. Request methods get a
 * response-sink handle from the CmmTranslationResponseSinkUI singleton and send it with the
 * request. The result therefore arrives later through that singleton's listeners; the Boolean
 * return only says whether the request was issued. registerEventSink and releaseEventSink attach
 * and detach the CmmTranslationServiceSinkUI singleton for language-change events.
 */
package us.zoom.zphone.zpbx.translation

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/**
 * The handle is fixed at construction, and a value of 0 makes the instance inert.
 */
class CmmTranslationService(private val nativeHandle: Long) {

    fun getPreferenceLanguage(): String? {
        if (this.nativeHandle == 0L) {
            return null
        }
        return getCurrentPreferenceLanguageImpl(nativeHandle)
    }

    fun getNativeHandle(): Long {
        return this.nativeHandle
    }

    /**
     * Returns null for a zero handle, a null or empty buffer, or a parse failure, so callers
     * cannot tell these cases apart; a parsed empty list is returned as is.
     */
    fun getSupportedLanguages(): MutableList<PhoneProtos.PhoneTranscriptionLanguageDetailProto?>? {
        if (this.nativeHandle == 0L) {
            return null
        }
        val listBuf = getSupportedLanguagesImpl(this.nativeHandle)
        if (listBuf == null || listBuf.isEmpty()) {
            return null
        }
        return try {
            val detailListProto = PhoneProtos.PhoneTranscriptionLanguageDetailListProto.parseFrom(listBuf)
            detailListProto.getLanguagesList()
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse supported languages: " + e.message, e)
            null
        }
    }

    /**
     * Detaches and uninitializes the shared sink only if it is initialized; because the sink is a
     * process-wide singleton, its native handle is reset for all users.
     */
    fun releaseEventSink() {
        if (this.nativeHandle != 0L) {
            val ui = CmmTranslationServiceSinkUI.getInstance()
            if (ui.initialized()) {
                removeEventSinkImpl(nativeHandle, ui.mNativeHandler)
                ui.nativeUninit()
            }
        }
    }

    /**
     * Reuses an initialized sink or initializes it now; if init() returns 0, no sink is set.
     */
    fun registerEventSink() {
        if (this.nativeHandle != 0L) {
            val ui = CmmTranslationServiceSinkUI.getInstance()
            if (ui.initialized() || ui.init() != 0L) {
                setEventSinkImpl(nativeHandle, ui.mNativeHandler)
            }
        }
    }

    fun getCachedSummaryTranslation(sourceId: String): PhoneProtos.CallSummaryDetailProto? {
        if (this.nativeHandle == 0L) {
            return null
        }
        val summaryBuf = getCachedSummaryTranslationImpl(nativeHandle, sourceId)
        if (summaryBuf == null || summaryBuf.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.CallSummaryDetailProto.parseFrom(summaryBuf)
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse cached summary translation: " + e.message, e)
            null
        }
    }

    /**
     * Passes this.nativeHandle as taskHandle, so each call rebinds the shared PBX sink to this
     * service. The native call takes the IDs in a different order, with callLogId last.
     */
    fun createPbxTranslationTask(callLogId: String?, recordingId: String?, callSummaryId: String?, voicemailId: String?, targetLanguage: String): Boolean {
        if (this.nativeHandle == 0L) {
            return false
        }
        val responseSinkHandle = CmmTranslationResponseSinkUI.getInstance().getCreatePBXTranslationTaskSink(this.nativeHandle)
        if (responseSinkHandle == 0L) {
            return false
        }
        return createPBXTranslationTaskImpl(this.nativeHandle, responseSinkHandle, recordingId, callSummaryId, voicemailId, targetLanguage, callLogId)
    }

    /**
     * The preference sink is not bound to a service, so only its handle is passed; the outcome
     * arrives through onPreferenceUpdated.
     */
    fun setPreferenceLanguage(language: String): Boolean {
        if (this.nativeHandle == 0L) {
            return false
        }
        val responseSinkHandle = CmmTranslationResponseSinkUI.getInstance().getUpdateTranslationPreferenceSink()
        if (responseSinkHandle == 0L) {
            return false
        }
        return setPreferenceLanguageImpl(this.nativeHandle, responseSinkHandle, language)
    }

    /**
     * sourceId defaults to null and is passed through unchanged; the reply arrives through
     * onTranslationTaskResponse.
     */
    fun createTranslationTask(sourceText: String, targetLanguage: String, sourceId: String? = null): Boolean {
        if (this.nativeHandle == 0L) {
            return false
        }
        val responseSinkHandle = CmmTranslationResponseSinkUI.getInstance().getCreateTranslationTaskSink(this.nativeHandle)
        if (responseSinkHandle == 0L) {
            return false
        }
        return createTranslationTaskImpl(this.nativeHandle, responseSinkHandle, sourceText, targetLanguage, sourceId)
    }

    /**
     * type is passed through unchanged; cacheTranslation stores entries under the same sourceId
     * and type pair.
     */
    fun getCachedTranslation(sourceId: String, type: Int): String? {
        if (this.nativeHandle == 0L) {
            return null
        }
        return getCachedTranslationImpl(nativeHandle, sourceId, type)
    }

    /**
     * Returns nothing, and a zero handle skips the call silently.
     */
    fun cacheTranslation(sourceId: String, type: Int, translation: String) {
        if (this.nativeHandle == 0L) {
            return
        }
        cacheTranslationImpl(nativeHandle, sourceId, type, translation)
    }

    /**
     * Same null rules as getCachedSummaryTranslation: a zero handle, an empty buffer or a parse
     * failure all return null.
     */
    fun getCachedRecordingTranslation(sourceId: String): PhoneProtos.CmmRecordingTranscript? {
        if (this.nativeHandle == 0L) {
            return null
        }
        val transcriptBuf = getCachedRecordingTranslationImpl(nativeHandle, sourceId)
        if (transcriptBuf == null || transcriptBuf.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.CmmRecordingTranscript.parseFrom(transcriptBuf)
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse cached recording translation: " + e.message, e)
            null
        }
    }

    companion object {
        const val TAG = "CmmTranslationService"
    }

    private external fun setEventSinkImpl(handle: Long, sinkHandle: Long)

    private external fun removeEventSinkImpl(handle: Long, sinkHandle: Long)

    private external fun getCurrentPreferenceLanguageImpl(handle: Long): String?

    private external fun getSupportedLanguagesImpl(handle: Long): ByteArray?

    private external fun createPBXTranslationTaskImpl(nativeHandle: Long, responseSinkHandle: Long, recordingId: String?, callSummaryId: String?, voicemailId: String?, targetLanguage: String?, callLogId: String?): Boolean

    private external fun setPreferenceLanguageImpl(nativeHandle: Long, responseSinkHandle: Long, newLanguageCode: String?): Boolean

    private external fun getCachedSummaryTranslationImpl(nativeHandle: Long, callSummaryId: String?): ByteArray?

    private external fun getCachedTranslationImpl(nativeHandle: Long, sourceId: String?, type: Int): String?

    private external fun cacheTranslationImpl(nativeHandle: Long, sourceId: String?, type: Int, translatedText: String?)

    private external fun createTranslationTaskImpl(nativeHandle: Long, responseSinkHandle: Long, text: String?, targetLanguage: String?, sourceId: String?): Boolean

    private external fun getCachedRecordingTranslationImpl(nativeHandle: Long, recordingId: String?): ByteArray?
}
