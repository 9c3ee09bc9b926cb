package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.server.CmmVoicemailService

/**
 * Process-wide facade over the engine's voicemail service. Each call looks the service up again,
 * so a missing PBX module gives null instead of an error.
 */
class VoicemailManager private constructor() {
    companion object {
        private val INSTANCE: VoicemailManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VoicemailManager() }

        @JvmStatic
        fun getInstance(): VoicemailManager = INSTANCE
    }

    private fun getVoicemailService(): CmmVoicemailService? =
        PBXModuleProvider.getInstance().getPbxModule()?.getVoicemailService()

    /** The voicemail's media file (audio, video, attachment) as the engine describes it. */
    fun getMediaFileItem(id: String?): PhoneProtos.CmmSIPMediaFileItemProto? =
        getVoicemailService()?.getMediaFileItemById(id)
}
