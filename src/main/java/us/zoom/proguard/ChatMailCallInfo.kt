package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The voice file of a chat-mail message: the engine's file id and where it lies on the device. */
class ChatMailCallInfo private constructor() {
    var fileId: String = ""
        private set
    var localFilePath: String = ""
        private set
    /** The downloaded audio's path on the device; empty until it is downloaded. */
    var fileName: String = ""
        private set
    /** The recording's length in seconds. */
    var duration: Long = 0L
        private set
    private var inLocal = false
    private var downloading = false
    private var downloadRequested = false

    /** The kind of file the engine downloads for it: the audio (0), not its attachment. */
    val downloadType: Int = 0

    /** Takes the fields the proto carries; absent ones keep their values. */
    fun updateFromProto(proto: PhoneProtos.CmmSIPMediaFileItemProto) {
        if (proto.hasId()) {
            fileId = proto.id
        }
        if (proto.hasAttachmentLocalFilePath()) {
            localFilePath = proto.attachmentLocalFilePath
        }
        if (proto.hasLocalFileName()) {
            fileName = proto.localFileName
        }
        if (proto.hasFileDuration()) {
            duration = proto.fileDuration.toLong()
        }
        if (proto.hasIsFileInLocal()) {
            inLocal = proto.isFileInLocal
        }
        if (proto.hasIsFileDownloading()) {
            downloading = proto.isFileDownloading
            if (!downloading) {
                downloadRequested = false
            }
        }
    }

    /** The engine's fresh view of the file, e.g. after a download finished. */
    fun applyMediaFileItem(proto: PhoneProtos.CmmSIPMediaFileItemProto) = updateFromProto(proto)

    /** A download is on its way (the engine's, or one asked for since). */
    fun isLoading(): Boolean = downloading || downloadRequested

    fun isDownloaded(): Boolean = inLocal && fileName.isNotEmpty()

    fun setDownloadRequested(requested: Boolean) {
        downloadRequested = requested
    }

    class Builder {
        fun build(): ChatMailCallInfo = ChatMailCallInfo()
    }
}
