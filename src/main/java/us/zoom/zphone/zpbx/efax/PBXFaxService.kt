/*
 * Wraps a native fax manager, addressed by a Long handle, behind a Kotlin API for sending,
 * downloading, deleting, recovering, annotating and blocking faxes. Every public method first
 * checks the handle and returns a neutral default (null, false, -1 or nothing) when it is zero;
 * otherwise it forwards its arguments to a matching private external function with the handle as
 * the first argument. Structured inputs go through FaxProtoConverter, which turns them into
 * protobuf byte arrays before the native call. The send result comes back as protobuf bytes and is
 * parsed into a DraftFaxItem. Event delivery uses the IPBXFaxEventSinkUI singleton: addEventSink
 * creates and registers it, and destroy unregisters and uninitializes it.
 */
package us.zoom.zphone.zpbx.efax

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.DownloadTransReportParamBean
import us.zoom.proguard.DraftFaxItem
import us.zoom.proguard.FaxProtoConverter
import us.zoom.proguard.FaxSendRequest
import us.zoom.proguard.Logger2

/**
 * nativeHandle is never changed after construction, so an instance built with 0 stays inert: every
 * call returns its default without touching native code.
 */
class PBXFaxService(private val nativeHandle: Long) {

    companion object {
        private const val TAG = "PBXFaxService"

        const val SUCCESS = 0
    }

    /**
     * Yields null when there is no manager handle or when the native lookup returns 0. Otherwise
     * it wraps the returned pointer in a new PBXFaxDataService on each call, so callers should not
     * rely on getting the same instance twice.
     */
    fun getDataService(): PBXFaxDataService? {
        if (nativeHandle == 0L) {
            return null
        }
        return getDataServiceImpl(nativeHandle).takeIf { it != 0L }?.let { PBXFaxDataService(it) }
    }

    /**
     * Returns -1 without a handle. Any other value is whatever native validation reports for the
     * given file paths.
     */
    fun validateUploadingFiles(originPaths: List<String>): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        return validateUploadingFilesImpl(nativeHandle, originPaths)
    }

    /**
     * The Boolean here and in the other request methods only reports whether native code accepted
     * the request. Results that are keyed by reqId presumably arrive later through the event sink.
     */
    fun requestRecentFaxHistory(reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRecentFaxHistoryImpl(nativeHandle, reqId)
    }

    fun initialize() {
        if (nativeHandle == 0L) {
            return
        }
        return initializeImpl(nativeHandle)
    }

    fun isInited(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return isInitedImpl(nativeHandle)
    }

    fun release() {
        if (nativeHandle == 0L) {
            return
        }
        return releaseImpl(nativeHandle)
    }

    /**
     * Does nothing unless the sink singleton was initialized. The sink is removed from the native
     * manager while its mNativeHandler is still valid, and only then is it uninitialized. It does
     * not call release on the manager itself.
     */
    fun destroy() {
        if (nativeHandle == 0L) {
            return
        }
        IPBXFaxEventSinkUI.getInstance().takeIf { it.initialized() }?.let {
            removeEventSinkImpl(nativeHandle, it.mNativeHandler)
            it.nativeUninit()
        }
    }

    /**
     * Creates the sink lazily the first time and returns early if init yields 0, so no zero
     * handler is registered. Registration then uses mNativeHandler rather than the value init
     * returned. Calling this again once the sink is initialized registers the same handler again.
     */
    fun addEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        IPBXFaxEventSinkUI.getInstance().let {
            if (!it.initialized()) {
                val handle = it.init()
                if (handle == 0L) {
                    return
                }
            }
            addEventSinkImpl(nativeHandle, it.mNativeHandler)
        }
    }

    fun requestRecoverFax(faxIds: List<String>, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRecoverFaxImpl(nativeHandle, faxIds, reqId)
    }

    fun requestResendFax(faxIds: List<String>, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestResendFaxImpl(nativeHandle, faxIds, reqId)
    }

    fun requestSendFaxFromDraft(faxId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestSendFaxFromDraftImpl(nativeHandle, faxId)
    }

    fun requestSyncNote(faxId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestSyncNoteImpl(nativeHandle, faxId)
    }

    fun requestDownloadItemPreview(faxId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestDownloadItemPreviewImpl(nativeHandle, faxId)
    }

    fun getNeedNotePrompt(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return getNeedNotePromptImpl(nativeHandle)
    }

    fun getMoveFaxInPhone(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return getMoveFaxInPhoneImpl(nativeHandle)
    }

    fun cancelUpload(faxId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return cancelUploadImpl(nativeHandle, faxId)
    }

    fun requestDeleteNote(noteId: String, faxId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestDeleteNoteImpl(nativeHandle, noteId, faxId)
    }

    fun requestPermanentDeleteFax(faxIds: List<String>, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestPermanentDeleteFaxImpl(nativeHandle, faxIds, reqId)
    }

    fun requestUpdateFaxReadStatus(faxIds: List<String>, isRead: Boolean, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestUpdateFaxReadStatusImpl(nativeHandle, faxIds, isRead, reqId)
    }

    /**
     * Serializes the request to protobuf bytes, sends it, and parses the reply as a
     * CmmFaxDraftItemProto. A null reply, an empty reply and a parse failure all produce null, and
     * only the parse failure is logged. A null return therefore does not tell the caller which of
     * these happened.
     */
    fun requestSendFax(input: FaxSendRequest): DraftFaxItem? {
        if (nativeHandle == 0L) {
            return null
        }
        val data = FaxProtoConverter.toProto(input).toByteArray()
        val result = requestSendFaxImpl(nativeHandle, data) ?: return null
        return if (result.isEmpty()) {
            null
        } else {
            try {
                val bean = PhoneProtos.CmmFaxDraftItemProto.parseFrom(result)
                FaxProtoConverter.toDraftItem(bean)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[requestSendFax] exception")
                null
            }
        }
    }

    /**
     * paramsByte must already be serialized in whatever format the native side expects. It is
     * passed through unchanged, unlike requestSendFax, which converts its own input.
     */
    fun requestUnBlockFaxNumber(paramsByte: ByteArray, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestUnBlockFaxNumberImpl(nativeHandle, paramsByte, reqId)
    }

    fun requestCheckNote(faxIdList: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestCheckNoteImpl(nativeHandle, faxIdList)
    }

    fun requestAddNote(faxId: String, note: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestAddNoteImpl(nativeHandle, faxId, note)
    }

    fun setNeedNotePrompt(isNeedPrompt: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return setNeedNotePromptImpl(nativeHandle, isNeedPrompt)
    }

    /**
     * Gives null without a handle. Otherwise it returns the native String result as-is, and a null
     * from native also passes through as null.
     */
    fun downloadFax(faxId: String, reqId: String): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return downloadFaxImpl(nativeHandle, faxId, reqId)
    }

    /**
     * Cancels by reqId, so it should be given the same reqId that was passed to downloadFax.
     */
    fun cancelDownload(reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return cancelDownloadImpl(nativeHandle, reqId)
    }

    fun requestDeleteFax(faxIds: List<String>, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestDeleteFaxImpl(nativeHandle, faxIds, reqId)
    }

    fun requestBlockFaxNumber(paramsByte: ByteArray, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestBlockFaxNumberImpl(nativeHandle, paramsByte, reqId)
    }

    /**
     * apply is forwarded as the native followup flag, so true sets follow-up on the listed faxes
     * and false clears it.
     */
    fun requestFollowUpFax(faxIds: List<String>, apply: Boolean, reqId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return reqeustFollowUpFaxImpl(nativeHandle, faxIds, apply, reqId)
    }

    /**
     * Converts the bean to protobuf bytes before crossing into native code, the same way
     * requestSendFax handles its input.
     */
    fun requestDownloadTransmissionReport(downloadTransReportParamBean: DownloadTransReportParamBean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val data = FaxProtoConverter.toProto(downloadTransReportParamBean).toByteArray()
        return requestDownloadTransmissionReportImpl(nativeHandle, data)
    }

    fun setMoveFaxInPhone(moveFaxInPhone: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return setMoveFaxInPhoneImpl(nativeHandle, moveFaxInPhone)
    }

    /**
     * Takes the fax IDs directly and has no reqId, unlike the other bulk operations on fax ID
     * lists.
     */
    fun cancelSending(faxIds: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return cancelSendingImpl(nativeHandle, faxIds)
    }

    /**
     * In every external below, the first Long is the nativeHandle of this instance. sinkUINative
     * is the sink's mNativeHandler.
     */
    private external fun addEventSinkImpl(pointer: Long, sinkUINative: Long)

    private external fun removeEventSinkImpl(pointer: Long, sinkUINative: Long)

    /**
     * A returned 0 means no data service. getDataService maps it to null.
     */
    private external fun getDataServiceImpl(pointer: Long): Long

    private external fun cancelDownloadImpl(pEfaxMgr: Long, reqId: String?): Boolean

    private external fun downloadFaxImpl(pEfaxMgr: Long, faxID: String?, reqId: String): String?

    private external fun setNeedNotePromptImpl(pEfaxMgr: Long, isNeedPrompt: Boolean): Boolean

    private external fun getNeedNotePromptImpl(pEfaxMgr: Long): Boolean

    private external fun getMoveFaxInPhoneImpl(pEfaxMgr: Long): Boolean

    private external fun releaseImpl(pEfaxMgr: Long)

    private external fun isInitedImpl(pEfaxMgr: Long): Boolean

    private external fun initializeImpl(pEfaxMgr: Long)

    private external fun requestRecentFaxHistoryImpl(pEfaxMgr: Long, reqId: String): Boolean

    /**
     * Nullable parameter types on these externals are wider than what the public wrappers pass,
     * since the wrappers only hand over non-null lists and strings.
     */
    private external fun validateUploadingFilesImpl(pEfaxMgr: Long, originPaths: List<String>?): Int

    private external fun requestDeleteNoteImpl(pEfaxMgr: Long, noteId: String?, faxId: String?): Boolean

    private external fun cancelUploadImpl(pEfaxMgr: Long, faxId: String?): Boolean

    private external fun requestBlockFaxNumberImpl(pEfaxMgr: Long, numbersByteArray: ByteArray?, reqId: String): Boolean

    private external fun requestUnBlockFaxNumberImpl(pEfaxMgr: Long, numbersByteArray: ByteArray?, reqId: String): Boolean

    private external fun setMoveFaxInPhoneImpl(pEfaxMgr: Long, moveFaxInPhone: Boolean): Boolean

    private external fun requestSendFaxFromDraftImpl(pEfaxMgr: Long, draftItemId: String?): Boolean

    private external fun requestCheckNoteImpl(pEfaxMgr: Long, faxIdList: List<String?>?): Boolean

    private external fun requestAddNoteImpl(pEfaxMgr: Long, faxNoteID: String?, noteContent: String?): Boolean

    private external fun requestUpdateFaxReadStatusImpl(pEfaxMgr: Long, faxIDList: List<String?>?, isRead: Boolean, reqId: String): Boolean

    private external fun requestDeleteFaxImpl(pEfaxMgr: Long, faxIds: List<String?>?, reqId: String): Boolean

    private external fun requestSyncNoteImpl(pEfaxMgr: Long, faxItemID: String?): Boolean

    private external fun requestDownloadItemPreviewImpl(pEfaxMgr: Long, faxID: String?): Boolean

    private external fun requestDownloadTransmissionReportImpl(pEfaxMgr: Long, downloadTransReportParamBean: ByteArray?): Boolean

    private external fun cancelSendingImpl(pEfaxMgr: Long, faxIDList: List<String>?): Boolean

    private external fun reqeustFollowUpFaxImpl(pEfaxMgr: Long, faxIds: List<String?>?, followup: Boolean, reqId: String): Boolean

    /**
     * Returns serialized CmmFaxDraftItemProto bytes, or null or empty when no draft is produced.
     */
    private external fun requestSendFaxImpl(pEfaxMgr: Long, faxInput: ByteArray): ByteArray?

    private external fun requestResendFaxImpl(pEfaxMgr: Long, faxIDList: List<String?>?, reqId: String?): Boolean

    private external fun requestRecoverFaxImpl(pEfaxMgr: Long, faxIds: List<String?>?, reqId: String): Boolean

    private external fun requestPermanentDeleteFaxImpl(pEfaxMgr: Long, faxIds: List<String?>?, reqId: String): Boolean

}
