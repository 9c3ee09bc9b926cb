package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import java.util.UUID
import us.zoom.zphone.zpbx.server.CmmVoicemailService
import us.zoom.zphone.zpbx.server.CmmVoicemailServiceSinkUI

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

    fun addListener(listener: CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListener?) {
        CmmVoicemailServiceSinkUI.getInstance().addListener(listener)
    }

    fun removeListener(listener: CmmVoicemailServiceSinkUI.CmmVoicemailServiceSinkListener?) {
        CmmVoicemailServiceSinkUI.getInstance().removeListener(listener)
    }

    /**
     * Asks the engine to download the media file; the sink's onMediaFileDownloadFinished tells when
     * it is done. False when there is no service or the engine refuses.
     */
    fun downloadMediaFile(id: String?): Boolean =
        getVoicemailService()?.requestDownloadMediaFile(id, UUID.randomUUID().toString()) == true

    /**
     * Asks the engine to download the media file's attachment, a videomail's thumbnail picture
     * (image/jpeg); the sink's onMediaAttachmentFileDownloadFinished tells when it is done. Gives
     * the request id, or null.
     */
    fun downloadAttachment(id: String?): String? =
        getVoicemailService()?.requestDownloadMediaAttachmentFile(id, "image", "jpeg")

    /**
     * Blocks the number a voicemail came from, with the reason and the user's comment; the engine
     * keeps one block list for calls and voicemails.
     */
    fun blockPhoneNumberWithComment(bean: PhoneNumberItemBean?, reason: String?, comment: String?): Boolean =
        us.zoom.zphone.zpbx.history.PbxCallHistoryManager.getInstance().blockPhoneNumberWithComment(bean, reason, comment)

    /** The engine's voicemail of the id, or null. */
    fun getVoicemailItemById(id: String?): us.zoom.zphone.zpbx.server.CmmSIPVoiceMailItem? =
        getVoicemailService()?.getVoicemailItemByID(id)

    /** Asks whether the voicemail's details are masked; the sink's onRequestDoneForVoicemailPartialInfo answers. */
    fun requestVoicemailPartialInfo(id: String): Boolean =
        getVoicemailService()?.requestForVoicemailPartialInfo(id) ?: false

    /** Shares the voicemail with the recipients (isPrivate: they may not share it on); false when not sent. */
    fun shareVoicemail(
        id: String?,
        isPrivate: Boolean,
        recipients: PhoneProtos.CmmPbxVoicemailShareRecipientList,
        lazyMode: Boolean,
        delayMillis: Int,
    ): Boolean = getVoicemailService()?.requestShareVoicemail(id, isPrivate, recipients, lazyMode, delayMillis) ?: false

    /** Whether my account may delete voicemails (and my own chat-mail messages). */
    fun isDeleteAllowed(): Boolean = getVoicemailService()?.isDeleteAllowed() ?: false
}
