/*
 * Wraps a native chat-mail session, held as a Long handle, that lists, syncs, creates, updates,
 * deletes and recovers chat-mail messages and requests transcripts. Each method returns a default
 * (false or null) when the handle is zero; otherwise it calls a matching external function.
 * Message lists and single messages come back as protobuf bytes and are parsed here, and both
 * empty data and parse failures give null. Session events go through the CmmChatMailSessionSinkUI
 * singleton: setEventSink initializes it on demand and removeEventSink uninitializes it.
 * Per-request callbacks come from CmmChatMailResponseSinkUI, and a request is not sent when its
 * callback handle is zero.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailMessageProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailMessageProtoList
import com.belrozo.videobox.ptapp.PhoneProtos.CmmEditChatMailTranscriptTaskParamProto

import us.zoom.proguard.Logger2
import us.zoom.zphone.zpbx.server.CmmMediaFileService

class CmmChatMailSession(
    private val nativeHandler : Long
    ) {

    /**
     * TAG is the log tag used for parse failures in this class.
     */
    companion object {
        const val TAG = "CmmChatMailSession"
    }
    fun removeEventSink() {
        if (nativeHandler != 0L) {
            val mCmmChatMailSessionSinkUI = CmmChatMailSessionSinkUI.getInstance()
            // Detaches only when the session sink is initialized, then uninitializes it, so a
            // later setEventSink must create its native side again.
            if (mCmmChatMailSessionSinkUI.initialized()) {
                removeEventSinkImpl(nativeHandler, mCmmChatMailSessionSinkUI.mNativeHandler)
                mCmmChatMailSessionSinkUI.nativeUninit()
            }
        }
    }

    fun setEventSink() {
        if (nativeHandler != 0L) {
            val mCmmChatMailSessionSinkUI = CmmChatMailSessionSinkUI.getInstance()
            // An already initialized sink is reused. Otherwise init() is tried, and a zero result
            // skips attaching the sink.
            if (mCmmChatMailSessionSinkUI.initialized() || mCmmChatMailSessionSinkUI.init() != 0L) {
                setEventSinkImpl(nativeHandler, mCmmChatMailSessionSinkUI.mNativeHandler)
            }
        }
    }

    fun unInitialize() {
        if (nativeHandler == 0L) return
        unInitializeImpl(nativeHandler)
    }

    fun discardDraft() {
        if (nativeHandler == 0L) return
        discardDraftImpl(nativeHandler)
    }

    /**
     * Returns the session's current draft, wrapped in a new CmmChatMailMessageDraft on each call.
     * It returns null when either the session handle or the draft handle is zero.
     */
    fun getDraft(): CmmChatMailMessageDraft? {
        val handler = if (nativeHandler == 0L) {
            0L
        } else {
            getDraftImpl(nativeHandler)
        }
        return if (handler != 0L) CmmChatMailMessageDraft(handler) else null
    }

    fun isChatMailSyncStarted() : Boolean {
        return if (nativeHandler == 0L) false else isChatMailSyncStartedImpl(nativeHandler)
    }

    fun hasMorePastChatMail() : Boolean {
        return if (nativeHandler == 0L) false else hasMorePastChatMailImpl(nativeHandler)
    }

    fun getChatMailSyncToken() : String? {
        return if (nativeHandler == 0L) null else getChatMailSyncTokenImpl(nativeHandler)
    }

    /**
     * createMediaFile defaults to true and reaches native as genFile; a zero handle back means no
     * draft was made, and the method returns null.
     */
    fun createDraft(createMediaFile : Boolean = true): CmmChatMailMessageDraft? {
        val handler = if (nativeHandler == 0L) 0L else createDraftImpl(nativeHandler, createMediaFile)
        return if (handler == 0L) null else CmmChatMailMessageDraft(handler)
    }

    fun isInitialized(): Boolean {
        return if (nativeHandler == 0L) false else isInitializedImpl(nativeHandler)
    }

    fun recoverChatMailMessage(messageId: String) : Boolean {
        if (nativeHandler == 0L) return false
        // A zero message-recover callback handle makes this return false without sending the
        // request.
        val callbackNative = CmmChatMailResponseSinkUI.getInstance().getMessageRecoverSink()
        if (callbackNative == 0L) return false
        return recoverChatMailMessageImpl(nativeHandler, callbackNative, messageId)
    }

    /**
     * Null covers a zero handle, missing or empty data, and a parse failure. A list with no items
     * serializes to zero bytes, so it also arrives as null rather than as an empty list.
     */
    fun getItemList() : List<CmmChatMailMessageProto>? {
        var protoData: ByteArray? = null
        if (nativeHandler == 0L) return null
        val handler = getItemListImpl(nativeHandler)
        if (handler != null && handler.isNotEmpty()) {
            try {
                protoData = handler
                val parseFrom = CmmChatMailMessageProtoList.parseFrom(protoData)
                return parseFrom.itemsList
            } catch (e: Exception) {
                Logger2.logError(TAG, "Failed to parse item list: " + e.message, e)
            }
        }
        return null
    }

    /**
     * A zero service handle from native gives null; otherwise a new CmmMediaFileService wraps the
     * handle.
     */
    fun getMediaFileService(): CmmMediaFileService? {
        val mCmmChatMailService = if (nativeHandler == 0L) 0L else getMediaFileServiceImpl(nativeHandler
        )
        var mCmmMediaFileService: CmmMediaFileService? = null
        if (mCmmChatMailService != 0L) mCmmMediaFileService =
            CmmMediaFileService(mCmmChatMailService)
        return mCmmMediaFileService
    }

    fun getNativeHandler(): Long {
        return nativeHandler
    }

    /**
     * A null or empty message ID returns false without calling native code.
     */
    fun requestTranscript(messageId: String?): Boolean {
        return if (nativeHandler == 0L || messageId == null || messageId.isEmpty()) false else requestTranscriptImpl(
            nativeHandler, messageId)
    }

    /**
     * The parameters are serialized to protobuf bytes before the native call.
     */
    fun requestEditChatMailTranscriptTask(paramProto: CmmEditChatMailTranscriptTaskParamProto) : Boolean {
        if (nativeHandler == 0L) return false
        return requestEditChatMailTranscriptTaskImpl(nativeHandler, paramProto.toByteArray())
    }

    /**
     * Null is returned for a zero handle, for missing or empty data, or for a message that fails
     * to parse.
     */
    fun getChatMailMessageById(chatmailId: String): CmmChatMailMessageProto? {
        var protoData: ByteArray? = null
        if (nativeHandler == 0L) return null
        val handler = getChatMailMessageByIDImpl(nativeHandler, chatmailId)
        if (handler != null && handler.isNotEmpty()) {
            try {
                protoData = handler
                val parseFrom = CmmChatMailMessageProto.parseFrom(protoData)
                return parseFrom
            } catch (e: Exception) {
                Logger2.logError(TAG, "Failed to parse chatmail message: " + e.message, e)
            }
        }
        return null
    }

    /**
     * isUnRead and isFollowUp are nullable and are passed to native unchanged. The request needs a
     * nonzero message-update callback handle, or it returns false.
     */
    fun updateChatMailMessage(
        messageId: String,
        isUnRead: Boolean?,
        isFollowUp: Boolean?
    ): Boolean {
        if (nativeHandler == 0L) return false
        val sink = CmmChatMailResponseSinkUI.getInstance().getMessageUpdateSink()
        if (sink == 0L) return false
        return updateChatMailMessageImpl(nativeHandler, sink, messageId, isUnRead, isFollowUp)
    }

    /**
     * Needs a nonzero message-delete callback handle; otherwise it returns false without sending.
     */
    fun deleteChatMailMessage(messageId: String): Boolean {
        if (nativeHandler == 0L) return false
        val sink = CmmChatMailResponseSinkUI.getInstance().getMessageDeleteSink()
        if (sink == 0L) return false
        return deleteChatMailMessageImpl(nativeHandler, sink, messageId)
    }

    /**
     * Unlike requestTranscript, this does not check chatmailId for emptiness before the native
     * call.
     */
    fun requestGetChatMailTranscriptTask(chatmailId: String) : Boolean {
        return if (nativeHandler == 0L) false else requestGetChatMailTranscriptTaskImpl(nativeHandler, chatmailId)
    }

    fun getChatMailItemsByIdList(idList: List<String>): List<CmmChatMailMessageProto>? {
        // An empty ID list returns null without a native call; otherwise the IDs go to native as
        // an array.
        if (nativeHandler == 0L || idList.isEmpty()) return null
        var chatMailMessages: List<CmmChatMailMessageProto>? = null
        val messagesImpl = getChatMailItemsByIdListImpl(nativeHandler,  idList.toTypedArray())
        if (messagesImpl != null && messagesImpl.isNotEmpty()) {
            try {
                val messageProtoData: ByteArray? = messagesImpl
                val parseFrom : CmmChatMailMessageProtoList = CmmChatMailMessageProtoList.parseFrom(messageProtoData)
                chatMailMessages = parseFrom.itemsList
                return chatMailMessages
            } catch (e: java.lang.Exception) {
                Logger2.logError(TAG, "Failed to parse chatmail items by ID list: " + e.message, e)
            }
        }
        return null
    }

    fun requestSyncChatMail(isFromPast: Boolean): Boolean {
        return if (nativeHandler == 0L) false else requestSyncChatMailImpl(nativeHandler, isFromPast)
    }

    fun getDataByPage(
        cid: String?,
        count : Int
    ): List<CmmChatMailMessageProto>? {
        if (nativeHandler == 0L) return null
        // A null cid is sent as the empty string, and count is passed unchanged. The result is
        // parsed as in getItemList, so null also covers empty data and parse errors.
        val messagesImpl = getChatMailItemsByPageImpl(nativeHandler, cid ?: "", count)
        var chatMailMessages : List<CmmChatMailMessageProto>? = null
        if (messagesImpl != null && messagesImpl.isNotEmpty()) {
            try {
                val messageProtoData: ByteArray? = messagesImpl
                val parseFrom : CmmChatMailMessageProtoList = CmmChatMailMessageProtoList.parseFrom(messageProtoData)
                chatMailMessages = parseFrom.itemsList
                return chatMailMessages
            } catch (e: java.lang.Exception) {
                Logger2.logError(TAG, "Failed to parse chatmail messages by page: " + e.message, e)
            }
        }
        return null
    }

    fun createChatMailMessage(draft: CmmChatMailMessageDraft): Boolean {
        if (nativeHandler == 0L) return false
        // The draft's sink is attached first so that its responses reach the message-draft
        // callback. The draft handle is then passed as is, without a zero check.
        draft.setSink()
        return createChatMailMessageImpl(nativeHandler, draft.getNativeHandler())
    }

    /**
     * A null or empty ID returns false without calling native code.
     */
    fun setTaskAutoDisplay(cmmChatMailID: String?, autoDisplay: Boolean): Boolean {
        return if (nativeHandler != 0L && cmmChatMailID != null && cmmChatMailID.isNotEmpty()) setTaskAutoDisplayImpl(
            nativeHandler,
            cmmChatMailID,
            autoDisplay
        ) else false
    }

    fun initialize() : Boolean {
        // Returns false for a zero handle; otherwise it reports the native initialize result.
        return if (nativeHandler == 0L) false else initializeImpl(nativeHandler)
    }

    /**
     * Returns the raw CmmChatMailGroupProto, unlike CmmChatMailGroupDraft.getGroup, which converts
     * it to a ChatMailGroup.
     */
    fun getGroup(): CmmChatMailGroupProto? {
        if (nativeHandler == 0L) return null
        var data: ByteArray? = null
        val proto = getGroupImpl(nativeHandler)
        if (proto == null || proto.isEmpty()) return null
        return try {
            data = proto
            val parseFrom = CmmChatMailGroupProto.parseFrom(data)
            parseFrom
        } catch (exception: Exception) {
            Logger2.logError(CmmChatMailSession.TAG, "Failed to parse group: " + exception.message, exception)
            null
        }
    }

    /**
     * callbackNative is the session sink's native handle from CmmChatMailSessionSinkUI.
     */
    private external fun setEventSinkImpl(nativeHandler: Long, callbackNative: Long)

    private external fun removeEventSinkImpl(nativeHandler: Long, callbackNative: Long)

    /**
     * genFile receives createDraft's createMediaFile flag.
     */
    private external fun createDraftImpl(nativeHandler: Long, genFile: Boolean) : Long

    private external fun getDraftImpl(nativeHandler: Long) : Long

    private external fun unInitializeImpl(nativeHandler: Long)

    private external fun initializeImpl(nativeHandler: Long): Boolean

    private external fun discardDraftImpl(nativeHandler: Long)

    private external fun recoverChatMailMessageImpl(
        nativeHandler: Long,
        callBackHandle: Long,
        messageId: String
    ) : Boolean

    private external fun isChatMailSyncStartedImpl(nativeHandler: Long) : Boolean

    private external fun hasMorePastChatMailImpl(nativeHandler: Long) : Boolean

    private external fun getChatMailSyncTokenImpl(nativeHandler: Long) : String

    private external fun isInitializedImpl(nativeHandler: Long) : Boolean

    private external fun requestTranscriptImpl(nativeHandler: Long, messageId: String) : Boolean

    private external fun getItemListImpl(nativeHandler: Long) : ByteArray?

    private external fun getMediaFileServiceImpl(nativeHandler: Long) : Long

    private external fun getChatMailMessageByIDImpl(nativeHandler: Long, messageId: String) : ByteArray?

    private external fun requestEditChatMailTranscriptTaskImpl(nativeHandler: Long, paramData: ByteArray) : Boolean

    private external fun requestGetChatMailTranscriptTaskImpl(nativeHandler: Long, messageId: String) : Boolean

    /**
     * callBackHandle is the message-update callback handle from CmmChatMailResponseSinkUI.
     */
    private external fun updateChatMailMessageImpl(
        nativeHandler: Long,
        callBackHandle: Long,
        messageId: String,
        isUnRead: Boolean?,
        isFollowUp: Boolean?
    ) : Boolean

    private external fun deleteChatMailMessageImpl(
        nativeHandler: Long,
        callBackHandle: Long,
        messageId: String
    ) : Boolean

    private external fun setTaskAutoDisplayImpl(
        nativeHandler: Long,
        messageID: String,
        status: Boolean
    ) : Boolean

    /**
     * cid is never null here, because getDataByPage replaces null with the empty string.
     */
    private external fun getChatMailItemsByPageImpl(
        nativeHandler: Long,
        cid: String,
        count: Int
    ) : ByteArray?

    private external fun getChatMailItemsByIdListImpl(
        nativeHandler: Long,
        messageIDs: Array<String>
    ) : ByteArray?

    private external fun requestSyncChatMailImpl(nativeHandler: Long, isFromPast: Boolean) : Boolean

    /**
     * messageDraftHandler is the draft's native handle, taken from getNativeHandler.
     */
    private external fun createChatMailMessageImpl(
        nativeHandler: Long,
        messageDraftHandler: Long
    ) : Boolean

    private external fun getGroupImpl(nativeHandler: Long) : ByteArray?
}
