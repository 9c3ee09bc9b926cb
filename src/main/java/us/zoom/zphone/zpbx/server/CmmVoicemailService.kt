/*
 * Wraps a native voicemail engine, reached through a Long handle, behind Kotlin methods for
 * listing, paging, syncing, filtering, transcribing, sharing, blocking and deleting voicemails.
 * Most public methods check the handle first and return a neutral value (null, false, 0, -1 or an
 * empty string) when it is 0; otherwise they forward to a private external function with the
 * handle as the first argument. Results that cross the boundary as byte arrays are parsed as
 * protobuf messages, and parse errors are logged under TAG and turned into null. Item lookups wrap
 * a nonzero native item handle in CmmSIPVoiceMailItem. Paging and filtering also pass a second
 * handle from the chat mail session service, and native events reach the UI only after
 * addEventSink has registered the sink object.
 */
package us.zoom.zphone.zpbx.server

import android.util.Pair
import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PBXVoiceMailHistoryBean
import us.zoom.proguard.StringUtils

/**
 * nativeHandle is fixed at construction; 0 means there is no native object behind this wrapper,
 * and the guarded methods then skip the native call entirely.
 */
class CmmVoicemailService(private val nativeHandle: Long) {
    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Log tag for the parse-failure messages written by the list, token, bean and media-file
         * readers.
         */
        const val TAG = "CmmVoicemailService"
    }

    /**
     * Returns 0 in three cases: the chat mail flag is off, the PBX module is null, or the module
     * has no chat mail session service. Otherwise it returns that service's native handle. The
     * paging and filter wrappers pass the result through unchanged, so a 0 reaches native whenever
     * chat mail is unavailable.
     */
    private fun getChatMailServiceHandle(): Long {
        if (!FaxFeatureFlags.isChatMailEnabled()) {
            return 0L
        }
        // The safe-call chain lets a missing module fall through to the final `return 0L` instead
        // of throwing.
        val iPBXModule = PBXModuleProvider.Companion.getInstance().getPbxModule()
        val cmmChatMailSessionService = iPBXModule?.getChatMailSessionService()
        if (cmmChatMailSessionService != null) {
            return cmmChatMailSessionService.nativeHandle
        }
        return 0L
    }

    /**
     * Each external function is resolved through JNI when first called. Its first parameter is the
     * service handle that the public wrappers have already checked for 0.
     */
    private external fun clearAllVoiceMailImpl(nativeHandle: Long)
    private external fun deleteVoiceMailImpl(nativeHandle: Long, deleteDatas: List<String>): Boolean
    private external fun applyNewNameForSpecificNumberImpl(
        nativeHandle: Long,
        phoneNumber: String,
        newName: String,
        contactId: String,
        needUpdateTrash: Boolean
    )

    /**
     * Returns a plain Java list of strings rather than protobuf bytes, so
     * getCheckedVoicemailSharedRelationships hands it back without parsing.
     */
    private external fun getCheckedVoicemailSharedRelationshipsImpl(nativeHandle: Long): List<String>?
    private external fun getMediaFileItemByIDImpl(nativeHandle: Long, id: String): ByteArray?
    private external fun getTrashVoiceMailItemIndexByIDImpl(nativeHandle: Long, id: String): Int
    /**
     * Returns a native item handle. The wrappers treat 0 as "no such item".
     */
    private external fun getVoiceMailItemByCallIDImpl(nativeHandle: Long, callId: String): Long
    private external fun getVoiceMailItemCountImpl(nativeHandle: Long): Int
    /**
     * Returns a serialized PBXVoiceMailHistoryProto, which getVoicemailItemBeanByCallId converts
     * into a bean.
     */
    private external fun getVoiceMailItemBeanByCallIDImpl(nativeHandle: Long, callId: String): ByteArray?
    private external fun getVoicemailSelectFilterTypeImpl(nativeHandle: Long): Int
    private external fun getVoicemailSharedRelationshipsImpl(nativeHandle: Long): ByteArray?
    private external fun hasAllLinesFilterCheckedImpl(nativeHandle: Long): Boolean
    private external fun hasEnabledLineFiltersImpl(nativeHandle: Long): Boolean
    private external fun hasMorePastTrashVoiceMailImpl(nativeHandle: Long): Boolean
    private external fun hasMorePastVoiceMailImpl(nativeHandle: Long): Boolean
    private external fun isTrashVoiceMailSyncStartedImpl(nativeHandle: Long): Boolean
    private external fun isVoicemailFilterSelectedImpl(nativeHandle: Long, filterType: Int): Boolean
    /**
     * Declared to return a non-null String, which requestVoiceMailById returns to its caller
     * unchanged.
     */
    private external fun requestVoiceMailByIDImpl(nativeHandle: Long, id: String): String
    private external fun loadImpl(nativeHandle: Long)
    private external fun removeEventSinkImpl(nativeHandle: Long, sinkUINative: Long)
    private external fun setEventSinkImpl(nativeHandle: Long, sinkUINative: Long)
    private external fun getMediaFileItemByPathImpl(nativeHandle: Long, fileName: String): ByteArray?
    private external fun getTotalUnreadVoiceMailCountImpl(nativeHandle: Long): Int
    private external fun getTrashVoiceMailItemCountImpl(nativeHandle: Long): Int
    private external fun getVoiceMailItemByIDImpl(nativeHandle: Long, id: String): Long
    private external fun isVoiceMailSyncStartedImpl(nativeHandle: Long): Boolean
    private external fun viewTaskByServiceHubImpl(nativeHandle: Long, voicemailId: String): Boolean
    private external fun getTrashVoiceMailItemByIDImpl(nativeHandle: Long, id: String): Long
    private external fun requestForVoiceMailTranscriptImpl(nativeHandle: Long, id: String): Boolean
    private external fun requestForVoicemailPartialInfoImpl(
        nativeHandle: Long,
        voiceMailId: String
    ): Boolean
    private external fun requestPlayVoicemailURLImpl(nativeHandle: Long, voicemailId: String): String?
    private external fun getVoiceMailItemByIndexImpl(nativeHandle: Long, index: Int): Long
    private external fun deleteMediaAndAttachmentFileImpl(nativeHandle: Long, fileId: String): Boolean
    private external fun checkVoicemailSharedRelationshipImpl(
        nativeHandle: Long,
        extensionId: String,
        isChecked: Boolean
    )

    private external fun setVoicemailSelectFilterTypeImpl(
        nativeHandle: Long,
        filterType: Int,
        isSelected: Boolean
    ): Boolean

    /**
     * chatMailServiceHandle comes from getChatMailServiceHandle and may be 0. startId is never
     * null here because the wrapper passes it through StringUtils.safeString first.
     */
    private external fun getVoiceMailHistoryListByPageImpl(
        nativeHandle: Long,
        chatMailServiceHandle: Long,
        startId: String,
        pageCount: Int,
    ): ByteArray?

    private external fun updateVoiceMailReadStatusImpl(
        nativeHandle: Long,
        updateDatas: List<String>,
        isUnread: Boolean
    ): Boolean

    /**
     * delayMillis and lazyMode are passed to native as given; the Kotlin side never validates
     * them.
     */
    private external fun requestQueryVoiceMailUnreadCountImpl(
        nativeHandle: Long,
        lazyMode: Boolean,
        delayMillis: Int,
        invokeReason: Int
    ): Boolean

    private external fun getVoiceMailHistoryListByIDImpl(
        nativeHandle: Long,
        idList: List<String>,
    ): ByteArray?

    private external fun getVoiceMailHistoryListImpl(nativeHandle: Long): ByteArray?

    private external fun getVoiceMailSyncTokenImpl(nativeHandle: Long): ByteArray?

    private external fun requestSyncVoiceMailImpl(
        nativeHandle: Long,
        syncPast: Boolean,
        lazyMode: Boolean,
        delayMillis: Int,
        invokeReason: Int
    ): Boolean

    /**
     * Same shape as filterVoiceMailHistoryListByIDImpl, but it queries the trash list.
     */
    private external fun filterTrashVoiceMailHistoryListByIDImpl(
        nativeHandle: Long,
        chatmailServiceHandle: Long,
        idList: List<String>,
    ): ByteArray?

    private external fun requestShareVoicemailImpl(
        nativeHandle: Long,
        voicemailId: String,
        isPrivate: Boolean,
        toByteArray: ByteArray,
        lazyMode: Boolean,
        delayMillis: Int
    ): Boolean

    private external fun filterVoiceMailHistoryListByIDImpl(
        nativeHandle: Long,
        chatMailServiceHandle: Long,
        idList: List<String>,
    ): ByteArray?

    private external fun handleTrashVoicemailDataImpl(
        nativeHandle: Long,
        actionType: Int,
        idList: List<String>,
        handleType: Int
    ): Boolean

    private external fun updateVoiceMailFollowUpStatusImpl(
        nativeHandle: Long,
        updateDatas: List<String>,
        isFollowUp: Boolean
    ): Boolean

    /**
     * Returns an Int. The wrapper adds -1 as its own result for a missing handle.
     */
    private external fun getNextPageVoiceMailImpl(
        nativeHandle: Long,
        beginVoicemailId: String,
        countToLoad: Int
    ): Int

    private external fun requestSyncTrashVoiceMailImpl(
        nativeHandle: Long,
        syncPast: Boolean,
        lazyMode: Boolean,
        delayMillis: Int
    ): Boolean

    private external fun getTrashVoiceMailItemByIndexImpl(nativeHandle: Long, index: Int): Long
    private external fun requestForUpdateDefaultTranscriptImpl(
        nativeHandle: Long,
        param: ByteArray
    ): Boolean

    /**
     * Declared public with no guard. The generateTranscriptTask wrapper adds the zero-handle and
     * null-id checks before calling it.
     */
    external fun requestForGenerateTranscriptTaskImpl(
        nativeHandle: Long,
        id: String,
        needRetry: Boolean,
        delay: Int,
        lazyMode: Boolean
    ): String?

    external fun requestForGetTranscriptTaskImpl(
        nativeHandle: Long,
        id: String,
        delay: Int,
        lazyMode: Boolean
    ): String?

    private external fun createTaskByServiceHubImpl(nativeHandle: Long, voicemailId: String): Boolean

    /**
     * Public like the other transcript task externals. updateTranscriptTask serializes the proto
     * to bytes before calling it.
     */
    external fun requestForUpdateTranscriptTaskImpl(
        nativeHandle: Long,
        id: String,
        data: ByteArray,
        delay: Int,
        lazyMode: Boolean
    ): String?

    private external fun requestDownloadMediaAttachmentFileImpl(
        nativeHandle: Long,
        fileId: String,
        type: String,
        subType: String
    ): String?

    private external fun getTrashVoiceMailListByPageImpl(
        nativeHandle: Long,
        chatmailServiceHandle: Long,
        startId: String,
        pageCount: Int,
    ): ByteArray?

    private external fun markPhoneNumbersNotSpamImpl(nativeHandle: Long, toByteArray: ByteArray): Boolean

    private external fun requestDownloadMediaFileImpl(
        nativeHandle: Long,
        fileId: String,
        reqId: String
    ): Boolean

    private external fun blockPhoneNumberImpl(nativeHandle: Long, toByteArray: ByteArray): Boolean
    private external fun unblockPhoneNumberImpl(nativeHandle: Long, toByteArray: ByteArray): Boolean
    private external fun hasNotDeletePendingVoiceMailImpl(nativeHandle: Long, startId: String): Boolean
    private external fun hasTrashedVoiceMailImpl(nativeHandle: Long, startId: String): Boolean

    private external fun cancelRequestImpl(nativeHandle: Long, requestId: String)

    /**
     * Gives other native wrappers the raw handle, with no zero check.
     */
    fun getNativeHandle(): Long {
        return nativeHandle
    }

    /**
     * Yields null when this service has no native object or native returns item handle 0 for the
     * index. For example, index 3 mapping to a nonzero handle produces a new CmmSIPVoiceMailItem
     * wrapper around that handle on every call.
     */
    fun getVoiceMailItemByIndex(index: Int): CmmSIPVoiceMailItem? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null else {
            val itemHandle = getVoiceMailItemByIndexImpl(nativeHandle, index)
            if(itemHandle == 0L) null else CmmSIPVoiceMailItem(itemHandle)
        }
    }

    /**
     * Returns false when there is no native object, so a missing service looks the same as "sync
     * not started".
     */
    fun isVoiceMailSyncStarted(): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else isVoiceMailSyncStartedImpl(nativeHandle)
    }

    /**
     * Returns null in three cases: no native object, null or empty bytes from native, or a payload
     * that fails to parse. A payload that parses but holds no items gives an empty list, so
     * callers can tell "nothing loaded" from "loaded, zero items". pageCount is forwarded
     * unchecked.
     */
    fun getVoicemailHistoryListByPage(
        startId: String?,
        pageCount: Int
    ): List<PhoneProtos.CmmSIPBaseMailItemProto>? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null else {
            // The chat mail handle is looked up again on each call, so a flag change takes effect
            // on the next page request.
            val data = getVoiceMailHistoryListByPageImpl(nativeHandle, getChatMailServiceHandle(), StringUtils.safeString(startId), pageCount)
            if (data != null && data.isNotEmpty()) {
                val list = try {
                    PhoneProtos.CmmSIPBaseMailItemProtoList.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[getVoiceMailHistoryListByPage]")
                    null
                }
                // The protobuf repeated-field getter returns an empty list, not null, when the
                // message has no items.
                list?.baseMailItemList
            } else null
        }
    }

    /**
     * Unlike the paging call, this lookup passes no chat mail handle to native.
     */
    fun getVoiceMailHistoryListByID(idList: List<String>): List<PhoneProtos.CmmSIPBaseMailItemProto>? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null else {
            val data = getVoiceMailHistoryListByIDImpl(nativeHandle, idList)
            if (data != null && data.isNotEmpty()) {
                val list = try {
                    PhoneProtos.CmmSIPBaseMailItemProtoList.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[getVoiceMailHistoryListByID]")
                    null
                }
                list?.baseMailItemList
            } else null
        }
    }

    /**
     * Reads the sync timeline and returns it as Pair(startTime, endTime). For example, a proto
     * holding startTime 100 and endTime 200 gives Pair(100, 200). Missing, empty or unparsable
     * data gives null.
     */
    fun getVoiceMailSyncToken(): Pair<Long, Long>? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null else {
            val data = getVoiceMailSyncTokenImpl(nativeHandle)
            if (data != null && data.isNotEmpty()) {
                val syncToken = try {
                    PhoneProtos.CmmRecordingTransTimeline.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[getVoiceMailSyncToken]")
                    null
                }
                syncToken?.let { Pair(it.startTime, it.endTime) }
            } else null
        }
    }

    /**
     * The Boolean comes straight from native. false also stands for "no native object".
     */
    fun requestQueryVoiceMailUnreadCount(
        lazyMode: Boolean,
        delayMillis: Int,
        invokeReason: Int
    ): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else requestQueryVoiceMailUnreadCountImpl(nativeHandle, lazyMode, delayMillis, invokeReason)
    }

    /**
     * syncPast, lazyMode, delayMillis and invokeReason are passed through unchanged. Only the
     * handle is checked.
     */
    fun requestSyncVoicemail(syncPast: Boolean, lazyMode: Boolean, delayMillis: Int, invokeReason: Int): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else requestSyncVoiceMailImpl(nativeHandle, syncPast, lazyMode, delayMillis, invokeReason)
    }

    /**
     * A null or empty voicemailId returns false without calling native, which is why the `!!`
     * below cannot throw. The recipient list is serialized with toByteArray because the native
     * side takes raw protobuf bytes.
     */
    fun requestShareVoicemail(
        voicemailId: String?,
        isPrivate: Boolean,
        list: PhoneProtos.CmmPbxVoicemailShareRecipientList,
        lazyMode: Boolean,
        delayMillis: Int
    ): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L || StringUtils.isEmptyOrNull(voicemailId)) false else requestShareVoicemailImpl(
            nativeHandle, voicemailId!!, isPrivate, list.toByteArray(), lazyMode, delayMillis
        )
    }

    /**
     * Returns -1 when there is no native object. Otherwise it returns native's integer as is. A
     * null beginVoicemailId is replaced through safeString.
     */
    fun getNextPageVoicemail(beginVoicemailId: String?, countToLoad: Int): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) -1 else getNextPageVoiceMailImpl(
            nativeHandle, StringUtils.safeString(beginVoicemailId), countToLoad
        )
    }

    /**
     * Trash counterpart of requestSyncVoicemail, with no invokeReason argument.
     */
    fun requestSyncTrashVoicemail(syncPast: Boolean, lazyMode: Boolean, delayMillis: Int): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else requestSyncTrashVoiceMailImpl(nativeHandle, syncPast, lazyMode, delayMillis)
    }

    /**
     * Same null rules as getVoiceMailItemByIndex, applied to the trash list.
     */
    fun getTrashVoicemailItemByIndex(index: Int): CmmSIPVoiceMailItem? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null else {
            val itemHandle = getTrashVoiceMailItemByIndexImpl(nativeHandle, index)
            if(itemHandle == 0L) null else CmmSIPVoiceMailItem(itemHandle)
        }
    }

    /**
     * voiceMailId is non-null by type and is forwarded without an emptiness check.
     */
    fun requestForVoicemailPartialInfo(voiceMailId: String): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else requestForVoicemailPartialInfoImpl(
            nativeHandle,
            voiceMailId
        )
    }

    /**
     * Both a null or empty id and a null or empty native result come back as null, so callers only
     * need a null check.
     */
    fun requestPlayVoicemailUrl(voicemailId: String?): String? {
        if (nativeHandle == 0L) return null
        if (StringUtils.isEmptyOrNull(voicemailId)) return null
        val result = requestPlayVoicemailURLImpl(nativeHandle, voicemailId!!)
        if (StringUtils.isEmptyOrNull(result)) {
            return null
        }
        return result
    }

    /**
     * A null param returns false before anything is serialized.
     */
    fun requestForUpdateDefaultTranscript(param: PhoneProtos.CmmSIPCallTranscriptLangParam?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L || param == null) false else requestForUpdateDefaultTranscriptImpl(
            nativeHandle, param.toByteArray()
        )
    }

    /**
     * Only null is rejected; an empty id is still forwarded to native. The returned String comes
     * from native, and null also means the guard failed.
     */
    fun generateTranscriptTask(
        id: String?,
        needRetry: Boolean,
        delay: Int,
        lazyMode: Boolean
    ): String? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L || id == null) null else requestForGenerateTranscriptTaskImpl(
            nativeHandle, id, needRetry, delay, lazyMode
        )
    }

    /**
     * Same guard as generateTranscriptTask, without the retry flag.
     */
    fun getTranscriptTask(
        id: String?,
        delay: Int,
        lazyMode: Boolean
    ): String? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L || id == null) null else requestForGetTranscriptTaskImpl(
            nativeHandle, id, delay, lazyMode
        )
    }

    /**
     * Needs a nonzero handle, a non-null id and a non-null proto. If any one is missing, it
     * returns null without calling native.
     */
    fun updateTranscriptTask(
        id: String?,
        proto: PhoneProtos.CmmSIPCallTranscriptTaskProto?,
        delay: Int,
        lazyMode: Boolean
    ): String? {
        val nativeHandle = nativeHandle
        return if (nativeHandle != 0L && id != null && proto != null) requestForUpdateTranscriptTaskImpl(
            nativeHandle, id, proto.toByteArray(), delay, lazyMode
        ) else null
    }

    /**
     * Both fileId and reqId must be non-empty. Each failed check returns false from the method
     * directly, skipping the native call.
     */
    fun requestDownloadMediaFile(fileId: String?, reqId: String?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else {
            if (StringUtils.isEmptyOrNull(fileId)) return false
            if (StringUtils.isEmptyOrNull(reqId)) return false
            requestDownloadMediaFileImpl(nativeHandle, StringUtils.safeString(fileId), reqId!!)
        }
    }

    /**
     * Reports false for a missing native object as well as for "no enabled filters".
     */
    fun hasEnabledLineFilters(): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else hasEnabledLineFiltersImpl(nativeHandle)
    }

    /**
     * Callers can use this as a "load more" check. It is false when there is no native object.
     */
    fun hasMorePastVoicemail(): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else hasMorePastVoiceMailImpl(nativeHandle)
    }

    fun hasMorePastTrashVoicemail(): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else hasMorePastTrashVoiceMailImpl(nativeHandle)
    }

    /**
     * All three strings must be non-empty, or the method returns null. The result is native's
     * String, which may itself be null.
     */
    fun requestDownloadMediaAttachmentFile(
        fileId: String?,
        type: String?,
        subType: String?
    ): String? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L || StringUtils.isEmptyOrNull(fileId) || StringUtils.isEmptyOrNull(type) || StringUtils.isEmptyOrNull(
                subType
            )
        ) null else {
            requestDownloadMediaAttachmentFileImpl(nativeHandle, fileId!!, type!!, subType!!)
        }
    }

    /**
     * Returns 0 when there is no native object. A null id is passed to native through safeString.
     */
    fun getTrashVoicemailItemIndexByID(id: String?): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) 0 else getTrashVoiceMailItemIndexByIDImpl(nativeHandle, StringUtils.safeString(id))
    }

    /**
     * A null id is passed through safeString, and native item handle 0 becomes null.
     */
    fun getVoicemailItemByID(id: String?): CmmSIPVoiceMailItem? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) {
            null
        } else  {
            val itemHandle = getVoiceMailItemByIDImpl(nativeHandle, StringUtils.safeString(id))
            if(itemHandle == 0L) null   else CmmSIPVoiceMailItem(itemHandle)
        }
    }

    /**
     * Trash counterpart of getVoicemailHistoryListByPage with the same null and empty-list rules.
     * It also passes the chat mail handle.
     */
    fun getTrashVoicemailListByPage(
        startId: String?,
        pageCount: Int
    ): List<PhoneProtos.CmmSIPBaseMailItemProto>? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) {
            null
        } else {
            val data = getTrashVoiceMailListByPageImpl(
                nativeHandle,
                getChatMailServiceHandle(),
                StringUtils.safeString(startId),
                pageCount
            )
            // Null or empty bytes skip parsing and give null.
            if (data == null || data.isEmpty()) null else {
                val list = try {
                    PhoneProtos.CmmSIPBaseMailItemProtoList.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[getTrashVoiceMailListByPage]")
                    null
                }
                list?.baseMailItemList
            }
        }
    }

    /**
     * Same lookup rules as getVoicemailItemByID, applied to the trash list.
     */
    fun getTrashVoicemailItemByID(id: String?): CmmSIPVoiceMailItem? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) {
            null
        } else {
            val itemHandle = getTrashVoiceMailItemByIDImpl(nativeHandle, StringUtils.safeString(id))
            if (itemHandle == 0L) null else CmmSIPVoiceMailItem(itemHandle)
        }
    }

    /**
     * Returns nothing, so a missing native object makes this a silent no-op. needUpdateTrash is
     * passed through to native.
     */
    fun applyNewNameForSpecificNumber(
        phoneNumber: String,
        newName: String,
        contactId: String,
        needUpdateTrash: Boolean
    ) {
        val nativeHandle = nativeHandle
        if (nativeHandle == 0L) return
        applyNewNameForSpecificNumberImpl(
            nativeHandle,
            phoneNumber,
            newName,
            contactId,
            needUpdateTrash
        )
    }

    /**
     * voicemailId is not checked for emptiness here.
     */
    fun viewVoiceMailTaskByServiceHub(voicemailId: String): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else viewTaskByServiceHubImpl(nativeHandle, voicemailId)
    }

    /**
     * A null or empty list returns false without calling native. isUnread true asks for the listed
     * ids to be marked unread, false for read.
     */
    fun updateVoicemailReadStatus(updateDatas: List<String>?, isUnread: Boolean): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else {
            if (updateDatas.isNullOrEmpty()) return false else {
                return updateVoiceMailReadStatusImpl(nativeHandle, updateDatas, isUnread)
            }
        }
    }

    /**
     * Same guards as updateVoicemailReadStatus. isFollowUp picks the status to set.
     */
    fun updateVoicemailFollowUpStatus(updateDatas: List<String>?, isFollowUp: Boolean): Boolean {
        val nativeHandle = nativeHandle
        return  if (nativeHandle == 0L) false else {
            if (updateDatas.isNullOrEmpty()) return false else {
                val result = updateVoiceMailFollowUpStatusImpl(
                    nativeHandle, updateDatas, isFollowUp
                )
                return result
            }
        }
    }

    /**
     * A null idList is replaced with a new empty ArrayList, so native always receives a list.
     * Unlike deleteVoiceMail, an empty list is still forwarded. actionType and handleType are
     * passed unchecked.
     */
    fun handleTrashvoicemailData(
        actionType: Int,
        idList: List<String>?,
        handleType: Int
    ): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else handleTrashVoicemailDataImpl(
            nativeHandle,
            actionType,
            idList ?: ArrayList<String>(),
            handleType
        )
    }

    /**
     * A null startId is passed through safeString, and false also stands for "no native object".
     */
    fun hasNotDeletePendingVoicemail(startId: String?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else hasNotDeletePendingVoiceMailImpl(
            nativeHandle, StringUtils.safeString(startId)
        )
    }

    /**
     * Same startId handling as hasNotDeletePendingVoicemail, applied to the trash check.
     */
    fun hasTrashedVoicemail(startId: String?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else hasTrashedVoiceMailImpl(
            nativeHandle, StringUtils.safeString(startId)
        )
    }

    /**
     * A null or empty list returns false before native is called. Otherwise it returns native's
     * result unchanged.
     */
    fun deleteVoiceMail(deleteDatas: List<String>?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else {
            if (deleteDatas.isNullOrEmpty()) return false
            val result = deleteVoiceMailImpl(nativeHandle, deleteDatas)
            return  result
        }
    }

    /**
     * Passes the chat mail handle along with the id list. Null or empty native bytes, or a parse
     * error, give null.
     */
    fun filterVoiceMailHistoryListByID(idList: List<String>): List<PhoneProtos.CmmSIPBaseMailItemProto>? {
        val nativeHandle = nativeHandle

        return if (nativeHandle == 0L) null else {
            val data = filterVoiceMailHistoryListByIDImpl(
                nativeHandle, getChatMailServiceHandle(), idList
            )
            if (data == null || data.isEmpty()) null else {
                val list = try {
                    PhoneProtos.CmmSIPBaseMailItemProtoList.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[filterVoiceMailHistoryListByID]")
                    null
                }
                list?.baseMailItemList
            }
        }
    }

    /**
     * Trash counterpart of filterVoiceMailHistoryListByID, with the same null and empty-list
     * rules.
     */
    fun filterTrashVoiceMailHistoryListByID(idList: List<String>): List<PhoneProtos.CmmSIPBaseMailItemProto>? {
        val nativeHandle = nativeHandle

        return if (nativeHandle == 0L) null else {
            val data = filterTrashVoiceMailHistoryListByIDImpl(
                nativeHandle, getChatMailServiceHandle(), idList
            )
            if (data == null || data.isEmpty()) null else {
                val list = try {
                    PhoneProtos.CmmSIPBaseMailItemProtoList.parseFrom(data)
                } catch (e: Exception) {
                    Logger2.error(TAG, e, "[filterVoiceMailHistoryListByID]")
                    null
                }
                list?.baseMailItemList
            }
        }
    }

    /**
     * voicemailId is forwarded without an emptiness check.
     */
    fun createVoiceMailTaskByServiceHub(voicemailId: String): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else createTaskByServiceHubImpl(nativeHandle, voicemailId)
    }

    /**
     * A null id is not rejected. It goes through safeString and is forwarded to native.
     */
    fun requestForVoiceMailTranscript(id: String?): Boolean {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) false else requestForVoiceMailTranscriptImpl(
            nativeHandle,
            StringUtils.safeString(id)
        )
    }

    /**
     * 0 covers both "no native object" and "no unread items".
     */
    fun getTotalUnreadVoiceMailCount(): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) 0 else getTotalUnreadVoiceMailCountImpl(nativeHandle)
    }

    /**
     * Returns 0 without a native object.
     */
    fun getTrashvoicemailItemCount(): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) 0 else getTrashVoiceMailItemCountImpl(nativeHandle)
    }

    /**
     * Returns 0 without a native object. The result is the count the index lookups in
     * getVoiceMailItemByIndex work against on the native side.
     */
    fun getVoicemailItemCount(): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) 0 else getVoiceMailItemCountImpl(nativeHandle)
    }

    /**
     * Null or empty callId, null or empty bytes, or a parse failure all give null. Otherwise the
     * parsed proto is converted by PBXVoiceMailHistoryBean.fromProto.
     */
    fun getVoicemailItemBeanByCallId(callId: String?): PBXVoiceMailHistoryBean? {
        if (nativeHandle == 0L) {
            return null
        } else {
            return if (callId == null || callId.isEmpty()) null else {
                val data = getVoiceMailItemBeanByCallIDImpl(nativeHandle, callId)
                if (data != null && data.isNotEmpty()) {
                    val beanValue = try {
                        PhoneProtos.PBXVoiceMailHistoryProto.parseFrom(data)
                    } catch (e: Exception) {
                        Logger2.error(TAG, e, "[getVoiceMailItemBeanByCallID]")
                        // This `return` leaves the whole method from inside the catch, skipping
                        // fromProto.
                        return null
                    }
                    PBXVoiceMailHistoryBean.fromProto(beanValue)
                } else null
            }
        }
    }

    /**
     * Rejects a null or empty callId before calling native. Native handle 0 means no match and
     * gives null.
     */
    fun getVoicemailItemByCallId(callId: String?): CmmSIPVoiceMailItem? {

        val nativeHandle = nativeHandle

        if(nativeHandle == 0L) {
            return null
        } else {
            return if (callId == null || callId.isEmpty()) null  else {
                val itemHandle = getVoiceMailItemByCallIDImpl(nativeHandle, callId)

                if(itemHandle == 0L) {
                    return null
                } else {
                    CmmSIPVoiceMailItem(itemHandle)
                }
            }
        }
    }

    /**
     * A null or empty extensionId makes this a no-op. isChecked is passed to native as given.
     */
    fun checkVoicemailSharedRelationship(extensionId: String?, isChecked: Boolean) {
        val nativeHandle = nativeHandle
        if (nativeHandle == 0L) return
        if (!extensionId.isNullOrEmpty())
            checkVoicemailSharedRelationshipImpl(
                nativeHandle,
                StringUtils.safeString(extensionId),
                isChecked
            )
    }

    /**
     * fileId is non-null by type and is forwarded without an emptiness check.
     */
    fun deleteMediaAndAttachmentFile(fileId: String): Boolean {
        val nativeHandle = nativeHandle
        return if( nativeHandle == 0L) false else deleteMediaAndAttachmentFileImpl(nativeHandle, fileId)
    }

    /**
     * filterType is forwarded as a raw Int. isSelected picks whether that filter is turned on or
     * off.
     */
    fun selectFilterByVoicemailSelectFilterType(filterType: Int, isSelected: Boolean): Boolean {

        val nativeHandle = nativeHandle

        if (nativeHandle == 0L) return false

        return setVoicemailSelectFilterTypeImpl(nativeHandle, filterType, isSelected)

    }

    /**
     * Returns false when there is no native object, so a missing service reads as "not selected".
     */
    fun isVoicemailFilterSelected(filterType: Int): Boolean {

        val nativeHandle = nativeHandle

        if(nativeHandle == 0L) return false

        return isVoicemailFilterSelectedImpl(nativeHandle, filterType)
    }

    /**
     * Reads the field directly instead of taking a local copy. The result is the same, because the
     * field is a val.
     */
    fun hasAllLinesFilterChecked(): Boolean {
        if( nativeHandle == 0L) return false

        return hasAllLinesFilterCheckedImpl(nativeHandle)
    }

    /**
     * Returns without doing anything when requestId is null. An empty requestId is still
     * forwarded.
     */
    fun cancelRequest(requestId: String?){
        val nativeHandle = nativeHandle

        if(nativeHandle == 0L || requestId == null) return

        cancelRequestImpl(nativeHandle, requestId)
    }

    /**
     * Registers the sink's native handler with this service, creating the sink's native side first
     * when it is not yet initialized.
     */
    fun addEventSink() {
        if (nativeHandle == 0L) return
        val sinkUI = CmmVoicemailServiceSinkUI.getInstance()
        // Register only when the sink is ready or its native side could be created
        if (sinkUI.initialized() || sinkUI.init() != 0L) {
            // Passes mNativeHandler, the sink's own native pointer, not this service's handle.
            setEventSinkImpl(nativeHandle, sinkUI.mNativeHandler)
        }
    }

    /**
     * Does nothing unless the sink is initialized. It unregisters the handler from this service
     * first, then calls nativeUninit, so the service is detached before the sink's native side is
     * torn down.
     */
    fun removeEventSink() {
        if (nativeHandle == 0L) return
        val sinkUI = CmmVoicemailServiceSinkUI.getInstance()
        if (sinkUI.initialized()) {
            removeEventSinkImpl(nativeHandle, sinkUI.mNativeHandler)
            sinkUI.nativeUninit()
        }
    }

    /**
     * Catches only InvalidProtocolBufferException, so any other exception from the native call or
     * parse reaches the caller. Null or empty bytes give null.
     */
    fun getMediaFileItemByPath(fileName: String?): PhoneProtos.CmmSIPMediaFileItemProto? {
        val nativeHandle = nativeHandle
        if (nativeHandle == 0L) return null
        val mediaFileItem = try {
            val data =
                getMediaFileItemByPathImpl(nativeHandle, StringUtils.safeString(fileName))
            if (data == null || data.isEmpty()) null
            else {
                PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(data)
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[getMediaFileItemByPath]")
            null
        }

        return mediaFileItem
    }

    /**
     * An empty or null id returns null before native is called. As in the path lookup, only
     * protobuf parse errors are caught.
     */
    fun getMediaFileItemById(id: String?): PhoneProtos.CmmSIPMediaFileItemProto? {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) null
        else {
            if (StringUtils.isEmptyOrNull(id)) return null
            val data = getMediaFileItemByIDImpl(nativeHandle, StringUtils.safeString(id))
            if (data == null || data.isEmpty()){
                null
            } else  try {
                PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(data)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getMediaFileItemByID]")
                null
            }

        }

    }

    /**
     * Starts a native load. Nothing happens without a native object.
     */
    fun loadVoiceMail(){
        val nativeHandle = nativeHandle
        if (nativeHandle != 0L) loadImpl(nativeHandle)
    }

    /**
     * Clears through native. Nothing happens without a native object.
     */
    fun clearAllVoiceMail() {
        val nativeHandle = nativeHandle
        if (nativeHandle != 0L) clearAllVoiceMailImpl(nativeHandle)
    }

    /**
     * Returns the empty string, not null, when there is no native object or the id is null or
     * empty. Otherwise it returns native's String as is.
     */
    fun requestVoiceMailById(id: String?): String {

        if (nativeHandle == 0L) return ""
        return if (StringUtils.isEmptyOrNull(id)) ""
        else{
            requestVoiceMailByIDImpl(nativeHandle, StringUtils.safeString(id))
        }
    }

    /**
     * Returns native's list unchanged, so the result may be null even when the handle is valid.
     */
    fun getCheckedVoicemailSharedRelationships(): List<String>? {
        val nativeHandle = nativeHandle
        if (nativeHandle == 0L) return null
        val checkedRelationshipList = getCheckedVoicemailSharedRelationshipsImpl(nativeHandle)
        return checkedRelationshipList
    }

    /**
     * Returns the repeated relationship list from the parsed proto. Null covers a missing native
     * object, null or empty bytes, and any exception during parsing.
     */
    fun getVoicemailSharedRelationships(): List<PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto>? {

        val nativeHandle = nativeHandle
        if (nativeHandle == 0L) return null
        val voicemailSharedRelationships = getVoicemailSharedRelationshipsImpl(nativeHandle)
        if (voicemailSharedRelationships != null && voicemailSharedRelationships.isNotEmpty()) {
            val list = try {
                val parseFrom =
                    PhoneProtos.CmmSIPVoiceMailSharedRelationshipProtoList.parseFrom(
                        voicemailSharedRelationships
                    )
                parseFrom?.relationshipListList
            } catch (e: Exception) {
                Logger2.error(TAG, e, "[getVoicemailSharedRelationships]")
                null
            }

            return list
        }

        return null
    }

    /**
     * 0 is what callers see without a native object. Otherwise it returns native's current filter
     * type.
     */
    fun getVoicemailSelectFilterType(): Int {
        val nativeHandle = nativeHandle
        return if (nativeHandle == 0L) 0 else getVoicemailSelectFilterTypeImpl(nativeHandle)
    }

    /**
     * Returns false when there is no native object.
     */
    fun isTrashVoiceMailSyncStarted(): Boolean {

        val nativehandle = nativeHandle

        if (nativehandle == 0L) return false

        return isTrashVoiceMailSyncStartedImpl(nativehandle)

    }

    /**
     * A null parameter returns false before the handle is checked. Otherwise the list is
     * serialized to bytes for native.
     */
    fun blockPhoneNumber(blockNumberParam: PhoneProtos.CmmSIPCallBlockNumberParamList?): Boolean {

        if (blockNumberParam != null) {

            val nativeHandle = nativeHandle
            if (nativeHandle == 0L) return false

            val blockphonenumberImpl =
                blockPhoneNumberImpl(nativeHandle, blockNumberParam.toByteArray())

            return blockphonenumberImpl
        }

        return false
    }

    /**
     * Same order of checks as blockPhoneNumber: null parameter first, then the handle.
     */
    fun unblockPhoneNumber(unblockNumberParam: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {

        if (unblockNumberParam != null) {
            val nativeHandle = nativeHandle
            if (nativeHandle == 0L) return false

            val unblockResult = unblockPhoneNumberImpl(nativeHandle, unblockNumberParam.toByteArray())

            return unblockResult
        }

        return false
    }

    /**
     * Takes the unblock parameter list type, and serializes it the same way as unblockPhoneNumber.
     */
    fun markPhoneNumbersNotSpam(numberParamList: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {

        if(numberParamList != null){

            val nativehandle = nativeHandle
            if (nativehandle == 0L) return false
            return markPhoneNumbersNotSpamImpl(nativehandle, numberParamList.toByteArray())
        }

        return false
    }

    /**
     * The && short-circuits, so native is only asked when the handle is nonzero.
     */
    fun isDeleteAllowed(): Boolean = nativeHandle != 0L && isDeleteAllowedImpl(nativeHandle)

    private external fun isDeleteAllowedImpl(nativeHandle: Long): Boolean
}
