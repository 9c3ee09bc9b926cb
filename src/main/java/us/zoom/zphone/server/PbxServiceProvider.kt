package us.zoom.zphone.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

/**
 * The phone settings the engine's PBX data service keeps. The service tells of changes through
 * IDataServiceListenerUI (onSettingsUpdated). Without an engine the values are absent (null).
 */
object PbxServiceProvider {
    private const val TAG = "PbxServiceProvider"

    @JvmStatic
    fun getVoicemailTranscriptionLanguage(): String? = getVoicemailTranscriptionLanguageImpl()

    /** The languages voicemails can be transcribed in, or null when the engine gives none. */
    @JvmStatic
    fun getVoicemailTranscriptionLanguages(): List<PhoneProtos.PhoneTranscriptionLanguageDetailProto>? {
        val data = getVoicemailTranscriptionLanguagesImpl()
        if (data == null || data.isEmpty()) return null
        return try {
            PhoneProtos.PhoneTranscriptionLanguageDetailListProto.parseFrom(data).languagesList
        } catch (e: Exception) {
            Logger2.error(TAG, e, "getVoicemailTranscriptionLanguages: parse failed")
            null
        }
    }

    @JvmStatic
    fun setVoicemailTranscriptionLanguage(languageCode: String): Boolean =
        setVoicemailTranscriptionLanguageImpl(languageCode)

    private external fun getVoicemailTranscriptionLanguageImpl(): String?
    private external fun getVoicemailTranscriptionLanguagesImpl(): ByteArray?
    private external fun setVoicemailTranscriptionLanguageImpl(languageCode: String): Boolean
}
