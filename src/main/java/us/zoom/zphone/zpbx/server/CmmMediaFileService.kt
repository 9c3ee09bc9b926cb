/*
 * Wraps a native media file service handle and turns its results into Kotlin values. Every public
 * method first checks for a 0 handle and, if so, returns null, false or nothing without calling
 * native code. Otherwise it forwards to the matching external function. Item lookups return
 * protobuf bytes, which are parsed into CmmSIPMediaFileItemProto. startEventSink and stopEventSink
 * attach and detach the shared CmmMediaFileServiceSinkUI instance, so its listeners hear download
 * and play URL events only between those two calls.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.ZMLog

/**
 * The handle is fixed at construction. A service built with 0 answers every call with its default
 * and never reaches native code.
 */
class CmmMediaFileService(private val nativeHandle: Long) {
    companion object {
        const val TAG = "CmmMediaFileService"
    }

    fun getNativeHandle() = nativeHandle

    private external fun getMediaFileItemByIDImpl(nativeHandle: Long, mediaFileId: String): ByteArray?

    private external fun getMediaFileItemByPathImpl(nativeHandle: Long, fileName: String): ByteArray?

    private external fun requestDownloadMediaFileImpl(nativeHandle: Long, mediaFileId: String, customReqId: String, fileType: Int): Boolean

    private external fun requestDownloadMediaAttachmentFileImpl(nativeHandle: Long, mediaFileItem: Long, type: String, subType: String): String?

    private external fun deleteMediaAndAttachmentFileImpl(nativeHandle: Long, mediaFileItem: Long): Boolean

    private external fun setEventSinkImpl(nativeHandle: Long, callbackNative: Long)

    private external fun removeEventSinkImpl(nativeHandle: Long, callbackNative: Long)

    private external fun requestAudioFilePlayURLImpl(nativeHandle: Long, mediaFileId: String): String?

    fun requestDownloadMediaAttachmentFile(mediaFileItem: Long, type: String, subType: String): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return requestDownloadMediaAttachmentFileImpl(nativeHandle, mediaFileItem, type, subType)
    }

    fun getMediaFileItemByID(mediaFileId: String): PhoneProtos.CmmSIPMediaFileItemProto? {
        if (nativeHandle == 0L) {
            return null
        }
        val byteArray = getMediaFileItemByIDImpl(nativeHandle, mediaFileId)
        // Null and zero-length results both yield null. Bytes that fail to parse are logged and
        // also yield null, so the caller cannot tell a missing item from an unparsable one.
        return if (byteArray?.isNotEmpty() == true) {
            try {
                PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.error(TAG, e, "[getMediaFileItemByID]")
                null
            }
        } else null
    }

    fun getMediaFileItemByPath(fileName: String): PhoneProtos.CmmSIPMediaFileItemProto? {
        if (nativeHandle == 0L) {
            return null
        }
        val byteArray = getMediaFileItemByPathImpl(nativeHandle, fileName)
        // Same null, empty and parse-failure handling as getMediaFileItemByID, but keyed by file
        // name.
        return if (byteArray?.isNotEmpty() == true) {
            try {
                PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.error(TAG, e, "[getMediaFileItemByPath]")
                null
            }
        } else null
    }

    /**
     * false covers both a 0 handle and a native refusal. customReqId and fileType are passed
     * through unchanged.
     */
    fun requestDownloadMediaFile(mediaFileId: String, customReqId: String, fileType: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestDownloadMediaFileImpl(nativeHandle, mediaFileId, customReqId, fileType)
    }


    fun requestAudioFilePlayURL(mediaFileId: String?): String? {
        if (nativeHandle == 0L) {
            return null
        }
        // A null or empty id returns null before any native call. After this check, smart casting
        // lets mediaFileId be passed as a non-null String.
        if (mediaFileId.isNullOrEmpty()) {
            return null
        }
        return requestAudioFilePlayURLImpl(nativeHandle, mediaFileId)
    }

    fun deleteMediaAndAttachmentFile(mediaFileItem: Long): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return deleteMediaAndAttachmentFileImpl(nativeHandle, mediaFileItem)
    }


    fun startEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        with (CmmMediaFileServiceSinkUI.getInstance()) {
            // init() runs only when the sink is not yet initialized. A 0 result is treated as
            // failure, and the sink is then not registered. When the sink is already initialized,
            // its existing handle is reused.
            if (!initialized() && init() == 0L) {
                return // Initialization failed
            }
            setEventSinkImpl(nativeHandle, this.mNativeHandler)
        }
    }

    fun stopEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        with (CmmMediaFileServiceSinkUI.getInstance()) {
            if (initialized()) {
                // The sink is removed from the service before nativeUninit runs, so the service
                // receives the handle while it still refers to a live native object.
                removeEventSinkImpl(nativeHandle, this.mNativeHandler)
                nativeUninit()
            }
        }
    }
}
