/*
 * Wraps a native chat-mail engine object, addressed by a Long handle, and exposes its session,
 * draft, group, trash and member operations to Kotlin. Every public method first checks the handle
 * and returns a neutral value (null, false, 0 or nothing) when it is 0; otherwise it forwards to a
 * private external function. Synchronous reads return protobuf-encoded bytes that are parsed into
 * PhoneProtos messages, and native object handles are wrapped in new Kotlin wrappers. Asynchronous
 * group operations take a sink handle from the CmmChatMailResponseSinkUI singleton and give up
 * with false if that handle is 0. Event delivery is wired by calling registerEventSink and later
 * removeEventSink, which share the CmmChatMailSessionServiceSinkUI singleton.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.zphone.zpbx.server.CmmMediaFileService

/**
 * A nativeHandle of 0 means there is no native object, so every method short-circuits without
 * calling into native code.
 */
class CmmChatMailSessionService(val nativeHandle: Long) {

    companion object {
        const val TAG = "CmmChatMailSessionService"
        /**
         * Fallback for getUnreadCount and getStatus when there is no native object.
         */
        const val DEFAULT_INT = 0
    }

    fun registerEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        // The same singleton sink is used by removeEventSink, so registration and removal act on
        // one shared native handler.
        val sinkService = CmmChatMailSessionServiceSinkUI.getInstance()
        // The sink is initialized lazily on first registration
        if (!sinkService.initialized() && sinkService.init() == 0L) {
            // A 0 returned by init() means the sink could not be set up, so nothing is registered.
            return
        }
        setEventSinkImpl(nativeHandle, sinkService.mNativeHandler)
    }

    fun removeEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        // Removal never initializes the sink; if it was never initialized there is nothing to
        // detach.
        val sinkService = CmmChatMailSessionServiceSinkUI.getInstance()
        if (!sinkService.initialized()) {
            return
        }
        // The sink is detached from the session first and only then uninitialized, so the session
        // is not left holding the handle of an uninitialized sink.
        removeEventSinkImpl(nativeHandle, sinkService.mNativeHandler)
        sinkService.nativeUninit()
    }

    /**
     * Unlike getChatMailSession, an empty groupId is not rejected here and is passed on to native
     * code.
     */
    fun createSession(groupId: String): CmmChatMailSession? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = createSessionImpl(nativeHandle, groupId)
        // A 0 handle from native code becomes null; otherwise a new wrapper is built on each call,
        // so two calls for the same group return different wrapper objects.
        return if (result == 0L) null else CmmChatMailSession(result)
    }

    fun getChatMailSession(groupId: String): CmmChatMailSession? {
        // An empty groupId returns null without asking the native side.
        if (nativeHandle == 0L || groupId.isEmpty()) {
            return null
        }
        val result = getChatMailSessionByGroupIdImpl(nativeHandle, groupId)
        return if (result == 0L) null else CmmChatMailSession(result)
    }

    fun getMediaFileService(): CmmMediaFileService? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = getMediaFileServiceImpl(nativeHandle)
        return if (result == 0L) null else CmmMediaFileService(result)
    }

    /**
     * Draft creation asks native code to generate a media file path unless the caller passes
     * false.
     */
    fun createDraft(generateMediaFilePath: Boolean = true): CmmChatMailGroupDraft? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = createDraftImpl(nativeHandle, generateMediaFilePath)
        return if (result == 0L) null else CmmChatMailGroupDraft(result)
    }

    fun discardDraft() {
        if (nativeHandle == 0L) {
            return
        }
        discardDraftImpl(nativeHandle)
    }

    fun getDraft(): CmmChatMailGroupDraft? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = getDraftImpl(nativeHandle)
        return if (result == 0L) null else CmmChatMailGroupDraft(result)
    }

    /**
     * Does nothing when there is no native object; the native release is not reported back.
     */
    fun releaseSession(groupId: String) {
        if (nativeHandle == 0L) {
            return
        }
        releaseSessionImpl(nativeHandle, groupId)
    }

    fun shareChatMailToNewGroup(shareUserIds: List<String>, chatmailId: String, isPrivate: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // The result is the native call's Boolean, or false when there is no native object.
        return shareChatMailToNewGroupImpl(nativeHandle, shareUserIds, chatmailId, isPrivate)
    }

    fun getGroupList(): List<PhoneProtos.CmmChatMailGroupProto>? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = getGroupListImpl(nativeHandle)
        // Null and empty bytes both give null; without this guard, parsing an empty array would
        // yield a default list message with no groups instead of null.
        if (result == null || result.isEmpty()) {
            return null
        }
        // A parse failure is logged and also turned into null, so callers cannot tell failure
        // apart from an empty list.
        return try {
            PhoneProtos.CmmChatMailGroupProtoList.parseFrom(result).groupsList
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse group list: ${e.message}", e)
            null
        }
    }

    fun queryChatMailGroupByID(chatmailGroupId: String): String? {
        if (nativeHandle == 0L || chatmailGroupId.isEmpty()) {
            return null
        }
        // Queried without a response sink
        return queryChatMailGroupByIDImpl(nativeHandle, 0L, chatmailGroupId)
    }

    fun getUnreadCount(): Int {
        if (nativeHandle == 0L) {
            return DEFAULT_INT
        }
        // Long.toInt keeps only the low 32 bits, so a native count of 4294967297 would be returned
        // as 1.
        return getUnreadCountImpl(nativeHandle).toInt()
    }

    fun reCoverChatMailGroup(groupId: String): Boolean {
        // The single-id overload wraps the id in a one-element list and takes the list path with
        // all its checks.
        return reCoverChatMailGroup(listOf(groupId))
    }

    fun reCoverChatMailGroup(groupIds: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // An empty list returns false before any sink is fetched.
        if (groupIds.isEmpty()) {
            return false
        }
        // A 0 sink handle means no recover sink is available, and the request is not sent.
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupRecoverSink()
        if (sink == 0L) {
            return false
        }
        return recoverChatMailGroupImpl(nativeHandle, sink, groupIds)
    }

    fun deleteChatMailGroup(groupId: String): Boolean {
        return deleteChatMailGroup(listOf(groupId))
    }

    fun deleteChatMailGroup(groupIds: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        if (groupIds.isEmpty()) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupDeleteSink()
        if (sink == 0L) {
            return false
        }
        return deleteChatMailGroupImpl(nativeHandle, sink, groupIds)
    }

    /**
     * Shares the group-delete sink with deleteChatMailGroup and deleteAllGroup, but calls a
     * different native function than deleteAllGroup.
     */
    fun deleteAllChatMailGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupDeleteSink()
        if (sink == 0L) {
            return false
        }
        return deleteAllChatMailGroupImpl(nativeHandle, sink)
    }

    /**
     * Uses the same recover sink as reCoverAllChatMailGroup below but calls a different native
     * function, recoverAllGroupImpl.
     */
    fun reCoverAllGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupRecoverSink()
        if (sink == 0L) {
            return false
        }
        return recoverAllGroupImpl(nativeHandle, sink)
    }

    fun reCoverAllChatMailGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupRecoverSink()
        if (sink == 0L) {
            return false
        }
        return recoverAllChatMailGroupImpl(nativeHandle, sink)
    }

    /**
     * Same checks and sink as deleteAllChatMailGroup; only the native function called differs.
     */
    fun deleteAllGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupDeleteSink()
        if (sink == 0L) {
            return false
        }
        return deleteAllGroupImpl(nativeHandle, sink)
    }

    /**
     * Follows the same null, empty and parse-failure handling as getGroupList, but reads the trash
     * list.
     */
    fun getGroupTrashList(): List<PhoneProtos.CmmChatMailGroupProto>? {
        if (nativeHandle == 0L) {
            return null
        }
        val result = getGroupTrashListImpl(nativeHandle)
        if (result == null || result.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.CmmChatMailGroupProtoList.parseFrom(result).groupsList
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse group trash list: ${e.message}", e)
            null
        }
    }

    fun getChatMailGroupFromTrash(groupId: String?): PhoneProtos.CmmChatMailGroupProto? {
        // A null groupId returns null, while an empty string is passed through to native code.
        if (nativeHandle == 0L || groupId == null) {
            return null
        }
        val result = getChatMailGroupByGroupIdFromTrashImpl(nativeHandle, groupId)
        if (result == null || result.isEmpty()) {
            return null
        }
        return try {
            // The bytes hold a single group message, not a list.
            PhoneProtos.CmmChatMailGroupProto.parseFrom(result)
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse chat mail group from trash: ${e.message}", e)
            null
        }
    }

    /**
     * Only the native handle is checked; the draft is used as given.
     */
    fun createChatMailGroup(draft: CmmChatMailGroupDraft): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        // The draft's sink is set before its handle is passed to the native create call, so it is
        // in place when creation starts.
        draft.setSink()
        return createChatMailGroupImpl(nativeHandle, draft.getNativeHandler())
    }

    fun getChatMailGroup(groupId: String?): PhoneProtos.CmmChatMailGroupProto? {
        if (nativeHandle == 0L || groupId == null) {
            return null
        }
        val result = getChatMailGroupByGroupIdImpl(nativeHandle, groupId)
        if (result == null || result.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.CmmChatMailGroupProto.parseFrom(result)
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to parse chat mail group: ${e.message}", e)
            null
        }
    }

    /**
     * The update parameters are serialized with toByteArray and sent as bytes together with the
     * group-update sink.
     */
    fun updateChatMailGroup(updateParam: PhoneProtos.CmmChatMailGroupUpdateParam): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupUpdateSink()
        if (sink == 0L) {
            return false
        }
        val bytes = updateParam.toByteArray()
        return updateChatMailGroupImpl(nativeHandle, sink, bytes!!)
    }

    /**
     * Both trash-clearing methods use the group-delete sink; each calls its own native function.
     */
    fun deleteAllTrashChatMailGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupDeleteSink()
        if (sink == 0L) {
            return false
        }
        return deleteAllTrashChatMailGroupImpl(nativeHandle, sink)
    }

    fun deleteAllTrashGroup(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupDeleteSink()
        if (sink == 0L) {
            return false
        }
        return deleteAllTrashGroupImpl(nativeHandle, sink)
    }

    /**
     * Returns only the native call's Boolean; any member data goes through the query-group-member
     * sink handle passed to it.
     */
    fun queryGroupMember(groupId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getQueryGroupMemberSink()
        if (sink == 0L) {
            return false
        }
        return queryGroupMemberImpl(nativeHandle, sink, groupId)
    }

    /**
     * Unlike delete and recover, an empty jids list is not rejected here and is passed to native
     * code.
     */
    fun validateGroupMembers(jids: List<String>): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val sink = CmmChatMailResponseSinkUI.getInstance().getGroupMembersValidateSink()
        if (sink == 0L) {
            return false
        }
        return validateGroupMembersImpl(nativeHandle, sink, jids)
    }

    /** Whether the engine has loaded the chat-mail data (false without a native object). */
    fun isReady(): Boolean = nativeHandle != 0L && isReadyImpl(nativeHandle)

    /** Whether chat mail is turned on for this account. */
    fun isEnabled(): Boolean = nativeHandle != 0L && isEnabledImpl(nativeHandle)

    /** Whether a sync with the server is running. */
    fun isUpdating(): Boolean = nativeHandle != 0L && isUpdatingImpl(nativeHandle)

    /**
     * Returns DEFAULT_INT (0) when there is no native object, which callers cannot tell apart from
     * a native status of 0.
     */
    fun getStatus(): Int = if (nativeHandle == 0L) DEFAULT_INT else getStatusImpl(nativeHandle)

    /**
     * Each native entry point takes the engine handle first; the asynchronous ones take a response
     * sink handle second. Long results are native object handles where 0 means none, and ByteArray
     * results hold protobuf-encoded messages.
     */
    private external fun setEventSinkImpl(nativeHandle: Long, sinkNativeHandle: Long)
    private external fun removeEventSinkImpl(nativeHandle: Long, sinkNativeHandle: Long)
    private external fun getChatMailSessionByGroupIdImpl(nativeHandle: Long, groupId: String): Long
    private external fun getMediaFileServiceImpl(nativeHandle: Long): Long
    private external fun createDraftImpl(nativeHandle: Long, generateMediaFilePath: Boolean): Long
    private external fun discardDraftImpl(nativeHandle: Long)
    private external fun getDraftImpl(nativeHandle: Long): Long
    private external fun releaseSessionImpl(nativeHandle: Long, groupId: String)
    private external fun shareChatMailToNewGroupImpl(nativeHandle: Long, shareUserIds: List<String>, chatmailId: String, isPrivate: Boolean): Boolean
    /**
     * Returns the serialized group list that getGroupList parses, or null.
     */
    private external fun getGroupListImpl(nativeHandle: Long): ByteArray?
    private external fun queryChatMailGroupByIDImpl(nativeHandle: Long, sinkNativeHandle: Long, chatmailGroupId: String): String?
    private external fun getUnreadCountImpl(nativeHandle: Long): Long
    /**
     * Takes the group ids as a Java List of Strings; the Kotlin wrappers have already checked that
     * the list is not empty.
     */
    private external fun recoverChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long, chatmailGroupIds: List<String>): Boolean
    private external fun deleteChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long, chatmailGroupIds: List<String>): Boolean
    private external fun deleteAllChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun recoverAllChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun deleteAllGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun getGroupTrashListImpl(nativeHandle: Long): ByteArray?
    private external fun getChatMailGroupByGroupIdFromTrashImpl(nativeHandle: Long, chatmailGroupId: String?): ByteArray?
    private external fun recoverAllGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun queryGroupMemberImpl(nativeHandle: Long, sinkNativeHandle: Long, groupId: String): Boolean
    private external fun validateGroupMembersImpl(nativeHandle: Long, sinkNativeHandle: Long, memberJids: List<String>): Boolean
    /**
     * Receives the draft's native handle, not the Kotlin wrapper.
     */
    private external fun createChatMailGroupImpl(nativeHandle: Long, groupDraftNativeHandle: Long): Boolean
    private external fun getChatMailGroupByGroupIdImpl(nativeHandle: Long, chatmailGroupId: String?): ByteArray?
    private external fun createChatMailGroupUpdateImpl(nativeHandle: Long): Long
    /**
     * The items bytes are the serialized CmmChatMailGroupUpdateParam.
     */
    private external fun updateChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long, items: ByteArray): Boolean
    private external fun deleteAllTrashChatMailGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun deleteAllTrashGroupImpl(nativeHandle: Long, sinkNativeHandle: Long): Boolean
    private external fun createSessionImpl(nativeHandle: Long, groupId: String): Long
    /**
     * The four query functions below return plain values with no sink and are only called while
     * the handle is non-zero.
     */
    private external fun isReadyImpl(nativeHandle: Long): Boolean
    private external fun isEnabledImpl(nativeHandle: Long): Boolean
    private external fun isUpdatingImpl(nativeHandle: Long): Boolean
    private external fun getStatusImpl(nativeHandle: Long): Int
}
