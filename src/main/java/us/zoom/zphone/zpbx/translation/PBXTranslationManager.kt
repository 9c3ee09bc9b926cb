/*
 * A single shared instance passes translation requests to the translation service of the current
 * PBX module, looking that service up again on every call. When there is no module or no service,
 * each method returns null or false, so callers cannot tell "unavailable" apart from a translation
 * that failed or was never made. initialize() registers the service's event sink. releaseAll()
 * removes that sink through release() and also destroys every sink held by the two sink UI
 * singletons. Listeners are stored on the service sink UI singleton, not on this class.
 */
package us.zoom.zphone.zpbx.translation

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXModuleProvider

class PBXTranslationManager private constructor() {

    companion object {

        const val logTag = "CmmTranslationManager"

        /**
         * SYNCHRONIZED locking means concurrent first calls to getInstance() still create only one
         * instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PBXTranslationManager()
        }

        @JvmStatic
        fun getInstance(): PBXTranslationManager = instanceLazy.value
    }

    /**
     * Nothing is cached, so each call uses whichever module is current at that moment; the result
     * is null when there is no module or the module has no service.
     */
    private fun getTranslationService(): CmmTranslationService? {
        return PBXModuleProvider.getInstance().getCurrentModule()?.translationService
    }

    fun release() {
        getTranslationService()?.releaseEventSink()
    }

    fun getCurrentLanguage(): String? {
        return getTranslationService()?.getPreferenceLanguage()
    }

    /** Asks the service to make languageCode the preferred one; false when there is no service. */
    fun setCurrentLanguage(languageCode: String): Boolean {
        return getTranslationService()?.setPreferenceLanguage(languageCode) ?: false
    }

    fun getSupportedLanguages(): List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>? {
        // Null entries are dropped, so the list holds only usable protos; the result is null when
        // either the service or its list is null.
        return getTranslationService()?.getSupportedLanguages()?.filterNotNull()
    }

    fun releaseAll() {
        this.release()
        CmmTranslationServiceSinkUI.getInstance().destroyAllSink()
        CmmTranslationResponseSinkUI.getInstance().destroyAllSink()
    }

    /** Registers the service's event sink; release() undoes it. */
    fun initialize() {
        getTranslationService()?.registerEventSink()
    }


    fun addListener(listener: CmmTranslationServiceSinkUI.TranslateLanguageListener) {
        CmmTranslationServiceSinkUI.getInstance().addListener(listener)
    }

    fun removeListener(listener: CmmTranslationServiceSinkUI.TranslateLanguageListener) {
        CmmTranslationServiceSinkUI.getInstance().removeListener(listener)
    }

    fun isLanguageSupported(language: String): Boolean {
        // Codes must match exactly, case included. An unavailable list gives false, the same
        // answer as an unsupported code.
        return getSupportedLanguages()?.any { it.code == language } ?: false
    }

    fun createRecordingTranslation(
        callLogId: String?,
        recordingId: String?,
        callSummaryId: String?,
        targetLanguage: String
    ): Boolean {
        // A call log id is required, plus at least one of recording id or summary id. For example,
        // ("a", "", "s") passes because the summary id is present.
        if (callLogId.isNullOrEmpty() || (recordingId.isNullOrEmpty() && callSummaryId.isNullOrEmpty())) return false
        // An empty recording id becomes null, so ("a", "", "s") reaches the service as (a, null,
        // s, null, lang). The summary id is passed on unchanged.
        var recordLocalId = recordingId
        if (recordLocalId != null && recordLocalId.isEmpty()) {
            recordLocalId = null
        }
        return createPBXTranslationTask(
            callLogId,
            recordLocalId,
            callSummaryId,
            null,
            targetLanguage
        )
    }

    fun createVoicemailTranslation(
        callLogId: String?,
        voicemailId: String?,
        targetLanguage: String
    ): Boolean {
        // Only the voicemail id is checked; a null or empty callLogId is still forwarded.
        if (voicemailId.isNullOrEmpty()) return false
        return createPBXTranslationTask(callLogId, null, null, voicemailId, targetLanguage)
    }

    fun getCallSummary(sourceId: String?): PhoneProtos.CallSummaryDetailProto? {
        // A null id returns before the service is looked up.
        sourceId ?: return null
        return getTranslationService()?.getCachedSummaryTranslation(sourceId)
    }

    fun createPBXTranslationTask(
        callLogId: String?,
        recordingId: String?,
        callSummaryId: String?,
        voicemailId: String?,
        targetLanguage: String
    ): Boolean {
        var translationService = getTranslationService()
        if (translationService == null) {
            Logger2.e(logTag, "createPBXTranslationTask: translationService is null")
            return false
        }
        return translationService.createPbxTranslationTask(
            callLogId,
            recordingId,
            callSummaryId,
            voicemailId,
            targetLanguage
        )
    }


    fun createTranslationTask(
        sourceText: String,
        targetLanguage: String,
        sourceId: String? = null
    ): Boolean {
        var translationService = getTranslationService()
        if (translationService == null) {
            Logger2.e(logTag, "createTranslationTask: translationService is null")
            return false
        }
        return translationService.createTranslationTask(sourceText, targetLanguage, sourceId)
    }

    fun getTranslation(sourceId: String, type: Int): String? {
        return getTranslationService()?.getCachedTranslation(sourceId, type)
    }

    fun saveTranslation(sourceId: String, type: Int, translation: String): Boolean {
        var translationService = getTranslationService()
        if (translationService == null) return false
        // Returning true only means a service existed to take the value; this method reports no
        // result from the cache call itself.
        translationService.cacheTranslation(sourceId, type, translation)
        return true
    }

    fun getRecordingTranscript(sourceId: String?): PhoneProtos.CmmRecordingTranscript? {
        sourceId ?: return null
        return getTranslationService()?.getCachedRecordingTranslation(sourceId)
    }

}
