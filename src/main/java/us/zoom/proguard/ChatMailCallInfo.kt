package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The voice file of a chat-mail message: the engine's file id and where it lies on the device. */
class ChatMailCallInfo private constructor() {
    var fileId: String = ""
        private set
    var localFilePath: String = ""
        private set

    /** Takes the fields the proto carries; absent ones keep their values. */
    fun updateFromProto(proto: PhoneProtos.CmmSIPMediaFileItemProto) {
        if (proto.hasId()) {
            fileId = proto.id
        }
        if (proto.hasAttachmentLocalFilePath()) {
            localFilePath = proto.attachmentLocalFilePath
        }
    }

    class Builder {
        fun build(): ChatMailCallInfo = ChatMailCallInfo()
    }
}
