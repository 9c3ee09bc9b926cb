/*
 * Keeps one shared registry that creates and releases ten native sink handles for ChatMail group
 * and message operations, and turns their results into callbacks on registered listeners. Each
 * sink is created lazily by its get method and stored as a Long, where 0 means no sink exists yet.
 * The matching destroy method releases the sink and sets the field back to 0. Results arrive
 * through the protected onXxxDone methods, which pass them to a private Impl method. The Impl
 * method decodes error codes or protobuf bytes into beans and notifies every registered listener
 * that implements ResponseListener.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/**
 * 聊天邮件响应回调管理类
 * 管理所有 ChatMail 操作的响应回调（群组操作和消息操作）
 */
class CmmChatMailResponseSinkUI private constructor() {

    /**
     * Holds the single lazily created instance; the constructor is private, so getInstance is the
     * only way to obtain one.
     */
    companion object {
        const val TAG = "CmmChatMailResponseSinkUI"

        /**
         * Set at most once by getInstance and never cleared, so all callers share the same handles
         * and listener list for the life of the process.
         */
        private var instance: CmmChatMailResponseSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmChatMailResponseSinkUI {
            // The check-and-create runs under a lock on the class object, so two threads calling
            // at once still end up with one instance.
            synchronized(CmmChatMailResponseSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmChatMailResponseSinkUI()
                }
            }
            // Non-null here because the block above assigns it whenever it was null.
            return instance!!
        }
    }

    /**
     * Native sink handles, one per operation kind; 0 means not created or already released, and
     * any other value is a live handle from the matching init call.
     */
    private var mGroupUpdateSinkHandle: Long = 0
    private var mGroupDraftSinkHandle: Long = 0
    private var mMessageDraftSinkHandle: Long = 0
    private var mMessageUpdateSinkHandle: Long = 0
    private var mGroupMembersValidateSinkHandle: Long = 0
    private var mQueryGroupMemberSinkHandle: Long = 0
    private var mGroupDeleteSinkHandle: Long = 0
    private var mMessageDeleteSinkHandle: Long = 0
    private var mGroupRecoverSinkHandle: Long = 0
    private var mMessageRecoverSinkHandle: Long = 0

    /**
     * Stores every ZpnsListener that is added, but the dispatch loops only call those that also
     * implement ResponseListener.
     */
    val mListenerList: ZpnsListenerList = ZpnsListenerList()
    /**
     * The only error code treated as success; for example an errorCode of 1 yields success=true,
     * and 0 or any other value yields success=false.
     */
    private val ERROR_CODE_SUCCESS = 1

    /**
     * A null listener is ignored instead of being stored.
     */
    fun addListener(listener: ZpnsListener?) {
        if (listener != null) {
            mListenerList.add(listener)
        }
    }

    /**
     * Removes every listener at once, so later results are decoded and logged but reach nobody
     * until listeners are added again.
     */
    fun clearListener() {
        mListenerList.clear()
    }

    /**
     * Releases all ten sinks in turn; each destroy does nothing for a handle that is already 0, so
     * calling this repeatedly or with only some sinks created is harmless.
     */
    fun destroyAllSink() {
        destroyGroupUpdateSink()
        destroyGroupDraftSink()
        destroyMessageDraftSink()
        destroyMessageUpdateSink()
        destroyGroupMembersValidateSink()
        destroyQueryGroupMemberSink()
        destroyGroupDeleteSink()
        destroyMessageDeleteSink()
        destroyGroupRecoverSink()
        destroyMessageRecoverSink()
    }

    /**
     * All ten destroy methods follow this pattern: release only a non-zero handle, then zero the
     * field whatever the uninit call returns, so the same handle is never released twice.
     */
    fun destroyGroupDeleteSink() {
        if (mGroupDeleteSinkHandle != 0L) {
            uninitGroupDeleteSinkImpl(mGroupDeleteSinkHandle)
            mGroupDeleteSinkHandle = 0L
        }
    }

    fun destroyGroupDraftSink() {
        if (mGroupDraftSinkHandle != 0L) {
            uninitGroupDraftSinkImpl(mGroupDraftSinkHandle)
            mGroupDraftSinkHandle = 0L
        }
    }

    fun destroyGroupMembersValidateSink() {
        if (mGroupMembersValidateSinkHandle != 0L) {
            uninitGroupMembersValidateSinkImpl(mGroupMembersValidateSinkHandle)
            mGroupMembersValidateSinkHandle = 0L
        }
    }

    fun destroyGroupRecoverSink() {
        if (mGroupRecoverSinkHandle != 0L) {
            uninitGroupRecoverSinkImpl(mGroupRecoverSinkHandle)
            mGroupRecoverSinkHandle = 0L
        }
    }

    fun destroyGroupUpdateSink() {
        if (mGroupUpdateSinkHandle != 0L) {
            uninitGroupUpdateSinkImpl(mGroupUpdateSinkHandle)
            mGroupUpdateSinkHandle = 0L
        }
    }

    fun destroyMessageDeleteSink() {
        if (mMessageDeleteSinkHandle != 0L) {
            uninitMessageDeleteSinkImpl(mMessageDeleteSinkHandle)
            mMessageDeleteSinkHandle = 0L
        }
    }

    fun destroyMessageDraftSink() {
        if (mMessageDraftSinkHandle != 0L) {
            uninitMessageDraftSinkImpl(mMessageDraftSinkHandle)
            mMessageDraftSinkHandle = 0L
        }
    }

    fun destroyMessageRecoverSink() {
        if (mMessageRecoverSinkHandle != 0L) {
            uninitMessageRecoverSinkImpl(mMessageRecoverSinkHandle)
            mMessageRecoverSinkHandle = 0L
        }
    }

    fun destroyMessageUpdateSink() {
        if (mMessageUpdateSinkHandle != 0L) {
            uninitMessageUpdateSinkImpl(mMessageUpdateSinkHandle)
            mMessageUpdateSinkHandle = 0L
        }
    }

    fun destroyQueryGroupMemberSink() {
        if (mQueryGroupMemberSinkHandle != 0L) {
            uninitQueryGroupMemberSinkImpl(mQueryGroupMemberSinkHandle)
            mQueryGroupMemberSinkHandle = 0L
        }
    }

    /**
     * All ten get methods follow this pattern: create the sink on first use and return the cached
     * handle afterwards. Once a destroy has run, the next get creates a fresh native sink.
     */
    fun getGroupDeleteSink(): Long {
        if (mGroupDeleteSinkHandle == 0L) {
            mGroupDeleteSinkHandle = initGroupDeleteSinkImpl()
        }
        return mGroupDeleteSinkHandle
    }

    fun getGroupDraftSink(): Long {
        if (mGroupDraftSinkHandle == 0L) {
            mGroupDraftSinkHandle = initGroupDraftSinkImpl()
        }
        return mGroupDraftSinkHandle
    }

    fun getGroupMembersValidateSink(): Long {
        if (mGroupMembersValidateSinkHandle == 0L) {
            mGroupMembersValidateSinkHandle = initGroupMembersValidateSinkImpl()
        }
        return mGroupMembersValidateSinkHandle
    }

    fun getGroupRecoverSink(): Long {
        if (mGroupRecoverSinkHandle == 0L) {
            mGroupRecoverSinkHandle = initGroupRecoverSinkImpl()
        }
        return mGroupRecoverSinkHandle
    }

    fun getGroupUpdateSink(): Long {
        if (mGroupUpdateSinkHandle == 0L) {
            mGroupUpdateSinkHandle = initGroupUpdateSinkImpl()
        }
        return mGroupUpdateSinkHandle
    }

    fun getMessageDeleteSink(): Long {
        if (mMessageDeleteSinkHandle == 0L) {
            mMessageDeleteSinkHandle = initMessageDeleteSinkImpl()
        }
        return mMessageDeleteSinkHandle
    }

    fun getMessageDraftSink(): Long {
        if (mMessageDraftSinkHandle == 0L) {
            mMessageDraftSinkHandle = initMessageDraftSinkImpl()
        }
        return mMessageDraftSinkHandle
    }

    fun getMessageRecoverSink(): Long {
        if (mMessageRecoverSinkHandle == 0L) {
            mMessageRecoverSinkHandle = initMessageRecoverSinkImpl()
        }
        return mMessageRecoverSinkHandle
    }

    fun getMessageUpdateSink(): Long {
        if (mMessageUpdateSinkHandle == 0L) {
            mMessageUpdateSinkHandle = initMessageUpdateSinkImpl()
        }
        return mMessageUpdateSinkHandle
    }

    fun getQueryGroupMemberSink(): Long {
        if (mQueryGroupMemberSinkHandle == 0L) {
            mQueryGroupMemberSinkHandle = initQueryGroupMemberSinkImpl()
        }
        return mQueryGroupMemberSinkHandle
    }

    // 原生 sink 的创建与释放
    private external fun initGroupDeleteSinkImpl(): Long

    private external fun initGroupDraftSinkImpl(): Long

    private external fun initGroupMembersValidateSinkImpl(): Long

    private external fun initGroupRecoverSinkImpl(): Long

    private external fun initGroupUpdateSinkImpl(): Long

    private external fun initMessageDeleteSinkImpl(): Long

    private external fun initMessageDraftSinkImpl(): Long

    private external fun initMessageRecoverSinkImpl(): Long

    private external fun initMessageUpdateSinkImpl(): Long

    private external fun initQueryGroupMemberSinkImpl(): Long

    /**
     * Each uninit receives the handle stored by the matching init; the Boolean it returns is not
     * read by any destroy method.
     */
    private external fun uninitGroupDeleteSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitGroupDraftSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitGroupMembersValidateSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitGroupRecoverSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitGroupUpdateSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitMessageDeleteSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitMessageDraftSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitMessageRecoverSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitMessageUpdateSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitQueryGroupMemberSinkImpl(nativeHandle: Long): Boolean

    /**
     * Each protected onXxxDone method wraps its Impl in a catch-all. Any Throwable from decoding
     * or from a listener goes to the thread's default uncaught-exception handler, if one is set,
     * and does not propagate to the caller.
     */
    protected fun onGroupDeleteDone(errorCode: Int, groupIds: List<String>?) {
        try {
            onGroupDeleteDoneImpl(errorCode, groupIds)
        } catch (throwable: Throwable) {
            // If no default handler is installed, the safe call makes this a no-op and the
            // throwable is dropped.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onGroupDraftDone(data: ByteArray) {
        try {
            onGroupDraftDoneImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onGroupMembersValidateDone(errorCode: Int, invalidJids: List<String>) {
        try {
            onGroupMembersValidateDoneImpl(errorCode, invalidJids)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onGroupRecoverDone(errorCode: Int, groupsData: ByteArray?) {
        try {
            onGroupRecoverDoneImpl(errorCode, groupsData)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onGroupUpdateDone(data: ByteArray) {
        try {
            onGroupUpdateDoneImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onMessageDeleteDone(errorCode: Int, messageId: String?) {
        try {
            onMessageDeleteDoneImpl(errorCode, messageId)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onMessageDraftDone(data: ByteArray) {
        try {
            onMessageDraftDoneImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onMessageRecoverDone(errorCode: Int, messageId: String?, messageData: ByteArray?) {
        try {
            onMessageRecoverDoneImpl(errorCode, messageId, messageData)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onMessageUpdateDone(data: ByteArray) {
        try {
            onMessageUpdateDoneImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun onQueryGroupMemberDone(data: ByteArray) {
        try {
            onQueryGroupMemberDoneImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    /**
     * Forwards the raw error code without parsing anything; a null groupIds becomes an empty list,
     * so listeners always receive a non-null list.
     */
    private fun onGroupDeleteDoneImpl(errorCode: Int, groupIds: List<String>?) {
        Logger2.info(TAG, "onGroupDeleteDoneImpl begin")
        val success = (errorCode == ERROR_CODE_SUCCESS)
        val validGroupIds = groupIds ?: emptyList()

        Logger2.info(TAG, "GroupDelete response: success=$success, errorCode=$errorCode, groupIds=$validGroupIds")

        // getAll is iterated for each result, and a listener added or removed after this loop
        // starts is not guaranteed to be seen until the next result.
        for (next in mListenerList.getAll()) {
            if (next is ResponseListener) {
                next.onGroupDeleted(success, errorCode, validGroupIds)
            }
        }

        Logger2.info(TAG, "onGroupDeleteDoneImpl end")
    }

    /**
     * Decodes a group-draft response proto from bytes; the error code and group id come from
     * inside the proto, not from parameters.
     */
    private fun onGroupDraftDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onGroupDraftDoneImpl begin")
        try {
            // Empty bytes end the call with a warning, and no listener is notified for this
            // response.
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onGroupDraftDoneImpl: empty data")
                Logger2.info(TAG, "onGroupDraftDoneImpl end")
                return
            }
            // If parsing fails, or a listener throws an Exception inside this try, the catch below
            // logs it and any listeners not yet called are skipped.
            val response = PhoneProtos.CmmChatMailGroupDraftResponseProto.parseFrom(data)
            val success = response.getErrorCode() == ERROR_CODE_SUCCESS
            val errorCode = response.getErrorCode()
            val rawGroupId = response.getGroupId()

            Logger2.info(TAG, "GroupDraft response: success=$success, errorCode=$errorCode, groupId=$rawGroupId")

            for (next in mListenerList.getAll()) {
                if (next is ResponseListener) {
                    next.onGroupDrafted(success, errorCode, rawGroupId)
                }
            }
        } catch (e: Exception) {
            // The message says parse failure, but this also records Exceptions thrown by listener
            // callbacks in the loop above.
            Logger2.error(TAG, "onGroupDraftDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onGroupDraftDoneImpl end")
    }

    /**
     * Needs no decoding: the error code and the list of invalid jids are passed to listeners as
     * received.
     */
    private fun onGroupMembersValidateDoneImpl(errorCode: Int, invalidJids: List<String>) {
        Logger2.info(TAG, "onGroupMembersValidateDoneImpl begin")
        val success = (errorCode == ERROR_CODE_SUCCESS)

        for (next in mListenerList.getAll()) {
            if (next is ResponseListener) {
                next.onGroupMembersValidated(success, errorCode, invalidJids)
            }
        }

        Logger2.info(TAG, "onGroupMembersValidateDoneImpl end")
    }

    /**
     * Unlike the byte-only handlers, this one always notifies listeners, even when groupsData is
     * null, empty or unparsable; in those cases listeners receive an empty group list.
     */
    private fun onGroupRecoverDoneImpl(errorCode: Int, groupsData: ByteArray?) {
        Logger2.info(TAG, "onGroupRecoverDoneImpl begin")
        val success = (errorCode == ERROR_CODE_SUCCESS)

        // Stays empty unless parsing of every group succeeds, because the parsed list is only
        // assigned after the loop completes.
        var groups: List<ChatMailGroup> = emptyList()
        // Null and zero-length data skip parsing entirely and leave groups empty.
        if (groupsData != null && groupsData.isNotEmpty()) {
            try {
                val groupProtoList = PhoneProtos.CmmChatMailGroupProtoList.parseFrom(groupsData)
                val protoList = groupProtoList.getGroupsList()
                // Presized to the proto count; for example, 3 group protos produce a list of 3
                // ChatMailGroup objects in the same order.
                val parsedGroups = ArrayList<ChatMailGroup>(protoList.size)
                for (proto in protoList) {
                    parsedGroups.add(ChatMailGroup.Factory.fromProto(proto))
                }
                groups = parsedGroups
            } catch (e: Exception) {
                // A failure part way through the loop discards the groups parsed so far, so
                // listeners still get an empty list together with the original success flag.
                Logger2.error(TAG, "onGroupRecoverDoneImpl: parse proto failed", e)
            }
        }

        Logger2.info(TAG, "GroupRecover response: success=$success, errorCode=$errorCode, groupCount=${groups.size}")

        // success is derived from the errorCode parameter, not from the bytes, so a successful
        // code can arrive with an empty list.
        for (listener in mListenerList.getAll()) {
            if (listener is ResponseListener) {
                listener.onGroupRecovered(success, errorCode, groups)
            }
        }

        Logger2.info(TAG, "onGroupRecoverDoneImpl end")
    }

    /**
     * Decodes a CmmChatMailGroupUpdateParam from bytes; empty bytes or a parse failure mean no
     * listener is notified.
     */
    private fun onGroupUpdateDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onGroupUpdateDoneImpl begin")
        try {
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onGroupUpdateDoneImpl: empty data")
                Logger2.info(TAG, "onGroupUpdateDoneImpl end")
                return
            }

            // The error code is read from the decoded param, so success depends only on the proto
            // contents.
            val updateParam = PhoneProtos.CmmChatMailGroupUpdateParam.parseFrom(data)
            val success = (updateParam.getErrorCode() == ERROR_CODE_SUCCESS)
            val errorCode = updateParam.getErrorCode()
            val groupId = updateParam.getGroupId()
            val groupName = updateParam.getGroupName()

            Logger2.info(TAG, "GroupUpdate param parsed: errorCode=$errorCode, groupId=$groupId, groupName=$groupName")

            for (listener in mListenerList.getAll()) {
                if (listener is ResponseListener) {
                    // Listeners receive the whole decoded proto rather than a separate errorCode,
                    // so they read the error code, group id and name from it themselves.
                    listener.onGroupUpdated(success, updateParam)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onGroupUpdateDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onGroupUpdateDoneImpl end")
    }

    /**
     * Passes the raw error code and message id straight through; nothing is decoded.
     */
    private fun onMessageDeleteDoneImpl(errorCode: Int, messageId: String?) {
        Logger2.info(TAG, "onMessageDeleteDoneImpl begin")
        val success = (errorCode == ERROR_CODE_SUCCESS)
        // A null id is replaced so the listener's messageId parameter is always non-null.
        val safeMessageId = messageId ?: ""

        Logger2.info(TAG, "MessageDelete response: success=$success, errorCode=$errorCode, messageId=$safeMessageId")

        for (next in mListenerList.getAll()) {
            if (next is ResponseListener) {
                next.onMessageDeleted(success, errorCode, safeMessageId)
            }
        }

        Logger2.info(TAG, "onMessageDeleteDoneImpl end")
    }

    /**
     * Decodes a message-draft response from bytes; empty bytes or a parse failure stop the call
     * before any listener runs.
     */
    private fun onMessageDraftDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onMessageDraftDoneImpl begin")
        try {
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onMessageDraftDoneImpl: empty data")
                Logger2.info(TAG, "onMessageDraftDoneImpl end")
                return
            }
            val response = PhoneProtos.CmmChatMailMessageDraftResponseProto.parseFrom(data)
            val success = response.getErrorCode() == ERROR_CODE_SUCCESS
            val errorCode = response.getErrorCode()
            // When the response carries no message, listeners get a default-constructed bean
            // instead of null, so the logged id comes from that bean's defaults.
            val message = if (response.hasMessage()) {
                CmmChatMailMessageBean.fromProto(response.getMessage())
            } else {
                CmmChatMailMessageBean()
            }

            Logger2.info(TAG, "MessageDraft response: success=$success, errorCode=$errorCode, messageId=${message.id}")

            for (next in mListenerList.getAll()) {
                if (next is ResponseListener) {
                    next.onMessageDrafted(success, errorCode, message)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onMessageDraftDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onMessageDraftDoneImpl end")
    }

    /**
     * The message is rebuilt from messageData, and messageId is only used in the log line below.
     * Listeners are always notified, even when decoding fails.
     */
    private fun onMessageRecoverDoneImpl(errorCode: Int, messageId: String?, messageData: ByteArray?) {
        Logger2.info(TAG, "onMessageRecoverDoneImpl begin")
        val success = (errorCode == ERROR_CODE_SUCCESS)

        // Starts as a default bean and is replaced only on a successful parse, so null, empty or
        // bad bytes all deliver this default.
        var message = CmmChatMailMessageBean()
        if (messageData != null && messageData.isNotEmpty()) {
            try {
                val messageProto = PhoneProtos.CmmChatMailMessageProto.parseFrom(messageData)
                message = CmmChatMailMessageBean.fromProto(messageProto)
            } catch (e: Exception) {
                Logger2.error(TAG, "onMessageRecoverDoneImpl: parse proto failed", e)
            }
        }

        // This log shows the messageId parameter, which can differ from the id in the bean that
        // listeners receive.
        Logger2.info(TAG, "MessageRecover response: success=$success, errorCode=$errorCode, messageId=$messageId")

        for (listener in mListenerList.getAll()) {
            if (listener is ResponseListener) {
                listener.onMessageRecovered(success, errorCode, message)
            }
        }

        Logger2.info(TAG, "onMessageRecoverDoneImpl end")
    }

    /**
     * Decodes a message-update response; empty bytes or a parse failure mean no listener is
     * notified.
     */
    private fun onMessageUpdateDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onMessageUpdateDoneImpl begin")
        try {
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onMessageUpdateDoneImpl: empty data")
                Logger2.info(TAG, "onMessageUpdateDoneImpl end")
                return
            }

            val response = PhoneProtos.CmmChatMailMessageUpdateResponseProto.parseFrom(data)
            val success = (response.getErrorCode() == ERROR_CODE_SUCCESS)
            val errorCode = response.getErrorCode()
            // A missing updated message yields a default bean, so listeners never receive null.
            val updatedMessage = if (response.hasUpdatedMessage()) {
                CmmChatMailMessageBean.fromProto(response.getUpdatedMessage())
            } else {
                CmmChatMailMessageBean()
            }

            Logger2.info(TAG, "MessageUpdate response: success=$success, errorCode=$errorCode, messageId=${updatedMessage.id}")

            for (listener in mListenerList.getAll()) {
                if (listener is ResponseListener) {
                    listener.onMessageUpdated(success, errorCode, updatedMessage)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onMessageUpdateDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onMessageUpdateDoneImpl end")
    }

    /**
     * Decodes a query-group-member response; unlike the other byte handlers it logs no summary of
     * the result, only the begin and end markers.
     */
    private fun onQueryGroupMemberDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onQueryGroupMemberDoneImpl begin")
        try {
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onQueryGroupMemberDoneImpl: empty data")
                Logger2.info(TAG, "onQueryGroupMemberDoneImpl end")
                return
            }

            val response = PhoneProtos.CmmChatMailQueryGroupMemberResponseProto.parseFrom(data)
            val success = (response.getErrorCode() == ERROR_CODE_SUCCESS)
            val errorCode = response.getErrorCode()
            // A response without a group yields a default ChatMailGroup, so listeners always
            // receive a non-null group.
            val group = if (response.hasGroup()) {
                ChatMailGroup.Factory.fromProto(response.getGroup())
            } else {
                ChatMailGroup()
            }

            for (next in mListenerList.getAll()) {
                if (next is ResponseListener) {
                    next.onGroupQueried(success, errorCode, group)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onQueryGroupMemberDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onQueryGroupMemberDoneImpl end")
    }

    /**
     * Null is ignored, as in addListener; removing a listener that was never added goes straight
     * to the list's remove.
     */
    fun removeListener(listener: ZpnsListener?) {
        if (listener != null) {
            mListenerList.remove(listener)
        }
    }

    /**
     * Every callback has an empty default body, so an implementation overrides only the results it
     * cares about. Each one receives the success flag derived from ERROR_CODE_SUCCESS.
     */
    interface ResponseListener : ZpnsListener {
        fun onGroupRecovered(success: Boolean, errorCode: Int, groups: List<ChatMailGroup>) {}
        fun onGroupDrafted(success: Boolean, errorCode: Int, groupId: String) {}
        fun onGroupDeleted(success: Boolean, errorCode: Int, groupIds: List<String>) {}
        /**
         * The only callback without an errorCode parameter, because the decoded param proto that
         * carries it is passed whole.
         */
        fun onGroupUpdated(success: Boolean, updateParam: PhoneProtos.CmmChatMailGroupUpdateParam) {}
        fun onGroupMembersValidated(success: Boolean, errorCode: Int, invalidJids: List<String>) {}
        fun onMessageRecovered(success: Boolean, errorCode: Int, message: CmmChatMailMessageBean) {}
        fun onMessageDeleted(success: Boolean, errorCode: Int, messageId: String) {}
        fun onMessageUpdated(success: Boolean, errorCode: Int, message: CmmChatMailMessageBean) {}
        fun onMessageDrafted(success: Boolean, errorCode: Int, message: CmmChatMailMessageBean) {}
        fun onGroupQueried(success: Boolean, errorCode: Int, group: ChatMailGroup) {}
    }

    /**
     * A concrete no-op implementation of every callback that can be instantiated directly or
     * subclassed to override a few callbacks.
     */
    open class DefaultResponseListener : ResponseListener
}
