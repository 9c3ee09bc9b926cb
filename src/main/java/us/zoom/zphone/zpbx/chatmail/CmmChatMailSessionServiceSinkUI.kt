/*
 * Receives chat mail session events, either as plain values or as serialized protobuf bytes, and
 * passes each one to every registered SinkListener. Each event has a protected entry method that
 * logs it, calls its private Impl twin and sends any Throwable to the thread's default uncaught
 * exception handler. The Impl decodes the bytes, if there are any, into a proto message and then
 * loops over mListenerList.getAll(). Byte payloads that are null or zero-length reach listeners as
 * null rather than as an empty list. getInstance() hands out one shared object, and nativeInit and
 * nativeUninit bind and release its native handle through the two external functions.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmGroupMemberNotificationListProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmGroupMemberNotificationProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmGroupNotificationListProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmGroupNotificationProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmReceiveNewChatMailNotifyParamListProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmReceiveNewChatMailNotifyParamProto
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * The constructor is private, so getInstance() is the only way to obtain an object. The listeners
 * come from mListenerList, which this class uses but does not declare.
 */
class CmmChatMailSessionServiceSinkUI private constructor() : ISIPBaseListenerUI() {
    /**
     * These are the callbacks delivered by the dispatch methods below, each fed by one On* entry
     * point. List arguments are null when the event carried no bytes.
     */
    interface SinkListener : ZpnsListener {
        fun onAllDraftLoaded()
        fun onSessionServiceUnload()
        /**
         * Receives the params list of the decoded message, or null when the payload was null or
         * zero-length. A payload that fails to decode produces no call at all.
         */
        fun onReceiveNewChatmailNotification(notifications: List<CmmReceiveNewChatMailNotifyParamProto?>?)

        // groupId list
        fun onChatMailGroupDeleted(groupIds: List<String>)

        // groupId list
        fun onChatMailGroupRecovered(groupIds: List<String>)

        /**
         * Follows the same null rule. A malformed payload skips this callback entirely instead of
         * delivering null.
         */
        fun onChatMailGroupUpdated(notifications: List<CmmGroupNotificationProto?>?)

        fun onChatMailGroupMemberUpdated(notifications: List<CmmGroupMemberNotificationProto?>?)
        /**
         * Both flags are passed through unchanged from OnAllGroupDeleted. No payload is decoded
         * here, so only a listener that throws can stop delivery to the listeners after it.
         */
        fun onAllGroupDeleted(success: Boolean, trash: Boolean)
        fun onAllGroupRecovered(success: Boolean)

        /**
         * isSuccess and the list are independent, so a true flag can still arrive with a null list
         * when the payload was empty.
         */
        fun onFullSyncFinished(isSuccess: Boolean, notifications: List<CmmGroupNotificationProto?>?)
        fun onChatMailUnreadCountUpdated(unreadCount: Int)

        /**
         * Twin of onFullSyncFinished, fed by OnFullSyncFinished_Trash, with the same decoding and
         * null rules.
         */
        fun onFullSyncFinishedTrash(
            isSuccess: Boolean,
            notifications: List<CmmGroupNotificationProto?>?
        )

        // Shared ChatMail
        fun onQueryChatMailGroupById(
            isRequestSuccess: Boolean,
            requestId: String?,
            group: CmmChatMailGroupProto?
        )

        /**
         * group is null both for an empty payload and for a payload that failed to decode, so a
         * true isRequestSuccess does not guarantee a group. errorMsg is passed through untouched.
         */
        fun onShareChatMailToNewGroup(
            isRequestSuccess: Boolean,
            group: CmmChatMailGroupProto?,
            shareChatmailId: String?,
            errorMsg: String?
        )
    }

    /**
     * Gives every callback an empty body, so a listener can extend this class and override only
     * the events it needs.
     */
    open class ListenerAdapter : SinkListener {
        override fun onAllDraftLoaded() {
        }

        override fun onSessionServiceUnload() {
        }

        override fun onReceiveNewChatmailNotification(notifications: List<CmmReceiveNewChatMailNotifyParamProto?>?) {
        }

        override fun onChatMailGroupDeleted(groupIds: List<String>) {
        }

        override fun onChatMailGroupRecovered(groupIds: List<String>) {
        }

        override fun onChatMailGroupUpdated(notifications: List<CmmGroupNotificationProto?>?) {
        }

        override fun onChatMailGroupMemberUpdated(notifications: List<CmmGroupMemberNotificationProto?>?) {
        }

        override fun onAllGroupDeleted(success: Boolean, trash: Boolean) {
        }

        override fun onAllGroupRecovered(success: Boolean) {
        }

        override fun onFullSyncFinished(
            isSuccess: Boolean,
            notifications: List<CmmGroupNotificationProto?>?
        ) {
        }

        override fun onChatMailUnreadCountUpdated(unreadCount: Int) {
        }

        override fun onFullSyncFinishedTrash(
            isSuccess: Boolean,
            notifications: List<CmmGroupNotificationProto?>?
        ) {
        }

        override fun onQueryChatMailGroupById(
            isRequestSuccess: Boolean,
            requestId: String?,
            group: CmmChatMailGroupProto?
        ) {
        }

        override fun onShareChatMailToNewGroup(
            isRequestSuccess: Boolean,
            group: CmmChatMailGroupProto?,
            shareChatmailId: String?,
            errorMsg: String?
        ) {
        }
    }

    /**
     * Returns the handle from nativeInitImpl without keeping it. Nothing in this class assigns
     * mNativeHandler except the reset in nativeUninit.
     */
    public override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    public override fun nativeUninit() {
        // Releases the native side only when initialized() reports true, and zeroes mNativeHandler
        // only after the release, because the release call receives the current handle value.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    /**
     * Calls onAllDraftLoaded on each entry of mListenerList.getAll() that is a SinkListener, in
     * the order returned, and skips other entry types. There is no try here, so a listener that
     * throws stops the loop and the exception reaches the wrapper.
     */
    private fun OnAllDraftLoadedImpl() {
        Logger2.info(TAG, "OnAllDraftLoadedImpl begin")
        for (adapter in mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onAllDraftLoaded()
            }
        }
        Logger2.info(TAG, "OnAllDraftLoadedImpl end")
    }

    /**
     * Every protected On* method has this same shape. Any Throwable from the Impl, including one
     * thrown by a listener, goes to the default uncaught exception handler when one is set and is
     * dropped when none is set, so it never leaves this method.
     */
    protected fun OnAllDraftLoaded() {
        try {
            Logger2.info(TAG, "OnAllDraftLoaded")
            this.OnAllDraftLoadedImpl()
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The same groupIds list object reaches every listener with no copy made, and a throwing
     * listener ends the loop early.
     */
    private fun OnChatMailGroupDeletedImpl(groupIds: List<String>) {
        Logger2.info(TAG, "OnChatMailGroupDeletedImpl begin")
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onChatMailGroupDeleted(groupIds)
            }
        }
        Logger2.info(TAG, "OnChatMailGroupDeletedImpl end")
    }

    protected fun OnChatMailGroupDeleted(groupIds: List<String>) {
        try {
            Logger2.info(TAG, "OnChatMailGroupDeleted")
            this.OnChatMailGroupDeletedImpl(groupIds)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Mirrors the delete path: the same list instance goes to each listener, and a throwing
     * listener ends the loop.
     */
    private fun OnChatMailGroupRecoveredImpl(groupIds: List<String>) {
        Logger2.info(TAG, "OnChatMailGroupRecoveredImpl begin")
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onChatMailGroupRecovered(groupIds)
            }
        }
        Logger2.info(TAG, "OnChatMailGroupRecoveredImpl end")
    }

    protected fun OnChatMailGroupRecovered(groupIds: List<String>) {
        try {
            Logger2.info(TAG, "OnChatMailGroupRecovered")
            this.OnChatMailGroupRecoveredImpl(groupIds)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * A null or zero-length array gives a null list; otherwise
     * CmmGroupNotificationListProto.parseFrom decodes it and each listener gets its notifications
     * list. The try covers both decoding and dispatch, so a malformed payload or a throwing
     * listener logs the parse error, skips all remaining listeners and still reaches the end log.
     */
    private fun OnChatMailGroupUpdatedImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnChatMailGroupUpdatedImpl begin")
        try {
            // Example: a 0-byte array takes the else branch and listeners receive null. Without
            // the size check, protobuf would decode it as a default message and listeners would
            // get an empty list instead.
            val list = if (data != null && data.size > 0) {
                CmmGroupNotificationListProto.parseFrom(data)
            } else {
                Logger2.warn(TAG, "OnChatMailGroupUpdatedImpl: empty data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                // a null entry fails the cast; the exception is caught below
                if (adapter is SinkListener?) {
                    (adapter as SinkListener).onChatMailGroupUpdated(list?.getNotificationsList())
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnChatMailGroupUpdatedImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnChatMailGroupUpdatedImpl end")
    }

    /**
     * Errors and other Throwables that are not Exceptions pass through the Impl's catch and are
     * handled here.
     */
    protected fun OnChatMailGroupUpdated(data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnChatMailGroupUpdated")
            this.OnChatMailGroupUpdatedImpl(data)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Follows the same flow as the group update path but decodes
     * CmmGroupMemberNotificationListProto. An empty payload gives listeners null, and a decoding
     * failure gives them no call.
     */
    private fun OnChatMailGroupMemberUpdatedImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnChatMailGroupMemberUpdatedImpl begin")
        try {
            val list = if (data != null && data.size > 0) {
                CmmGroupMemberNotificationListProto.parseFrom(data)
            } else {
                Logger2.warn(TAG, "OnChatMailGroupMemberUpdatedImpl: empty data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onChatMailGroupMemberUpdated(list?.getNotificationsList())
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnChatMailGroupMemberUpdatedImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnChatMailGroupMemberUpdatedImpl end")
    }

    protected fun OnChatMailGroupMemberUpdated(data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnChatMailGroupMemberUpdated")
            this.OnChatMailGroupMemberUpdatedImpl(data)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * No payload is involved here, so delivery stops only if a listener throws, which the wrapper
     * then handles.
     */
    private fun OnSessionServiceUnloadImpl() {
        Logger2.info(TAG, "OnSessionServiceUnloadImpl begin")
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onSessionServiceUnload()
            }
        }
        Logger2.info(TAG, "OnSessionServiceUnloadImpl end")
    }

    protected fun OnSessionServiceUnload() {
        try {
            Logger2.info(TAG, "OnSessionServiceUnload")
            this.OnSessionServiceUnloadImpl()
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Decodes CmmReceiveNewChatMailNotifyParamListProto and passes its params list. The null and
     * failure rules match the group update path.
     */
    private fun OnReceiveNewChatmailNotificationImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnReceiveNewChatmailNotificationImpl begin")
        try {
            val list = if (data != null && data.size > 0) {
                CmmReceiveNewChatMailNotifyParamListProto.parseFrom(data)
            } else {
                Logger2.warn(TAG, "OnReceiveNewChatmailNotificationImpl: empty data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onReceiveNewChatmailNotification(list?.getParamsList())
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnReceiveNewChatmailNotificationImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnReceiveNewChatmailNotificationImpl end")
    }

    protected fun OnReceiveNewChatmailNotification(data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnReceiveNewChatmailNotification")
            this.OnReceiveNewChatmailNotificationImpl(data)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The begin log records both flags before any listener runs, so the values are logged even
     * when dispatch later fails.
     */
    private fun OnAllGroupDeletedImpl(success: Boolean, trash: Boolean) {
        Logger2.info(
            TAG,
            "OnAllGroupDeletedImpl begin success: $success, trash: $trash"
        )
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onAllGroupDeleted(success, trash)
            }
        }
        Logger2.info(TAG, "OnAllGroupDeletedImpl end")
    }

    protected fun OnAllGroupDeleted(success: Boolean, trash: Boolean) {
        try {
            Logger2.info(
                TAG,
                "OnAllGroupDeleted success: $success, trash: $trash"
            )
            this.OnAllGroupDeletedImpl(success, trash)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Has no try of its own, so an exception from any listener ends the loop and goes to
     * OnAllGroupRecovered's handler.
     */
    private fun OnAllGroupRecoveredImpl(success: Boolean) {
        Logger2.info(TAG, "OnAllGroupRecoveredImpl begin success: $success")
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onAllGroupRecovered(success)
            }
        }
        Logger2.info(TAG, "OnAllGroupRecoveredImpl end")
    }

    protected fun OnAllGroupRecovered(success: Boolean) {
        try {
            Logger2.info(TAG, "OnAllGroupRecovered success: $success")
            this.OnAllGroupRecoveredImpl(success)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * isSuccess is forwarded as given, even when the list is null. Example: success true with an
     * empty payload reaches listeners as onFullSyncFinished(true, null). If decoding throws, no
     * listener hears about the finished sync at all, whatever isSuccess was.
     */
    private fun OnFullSyncFinishedImpl(isSuccess: Boolean, data: ByteArray?) {
        Logger2.info(TAG, "OnFullSyncFinishedImpl begin success: $isSuccess")
        try {
            val list = if (data != null && data.size > 0) {
                CmmGroupNotificationListProto.parseFrom(data)
            } else {
                Logger2.warn(TAG, "OnFullSyncFinishedImpl: empty data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onFullSyncFinished(isSuccess, list?.getNotificationsList())
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnFullSyncFinishedImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnFullSyncFinishedImpl end")
    }

    protected fun OnFullSyncFinished(success: Boolean, data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnFullSyncFinished success: $success")
            this.OnFullSyncFinishedImpl(success, data)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Works like the full-sync path but is routed to onFullSyncFinishedTrash. A decoding failure
     * likewise means no callback for any listener.
     */
    private fun OnFullSyncFinished_TrashImpl(isSuccess: Boolean, data: ByteArray?) {
        Logger2.info(TAG, "OnFullSyncFinished_TrashImpl begin success: $isSuccess")
        try {
            val list = if (data != null && data.size > 0) {
                CmmGroupNotificationListProto.parseFrom(data)
            } else {
                Logger2.warn(TAG, "OnFullSyncFinished_TrashImpl: empty data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onFullSyncFinishedTrash(isSuccess, list?.getNotificationsList())
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnFullSyncFinished_TrashImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnFullSyncFinished_TrashImpl end")
    }

    protected fun OnFullSyncFinished_Trash(success: Boolean, data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnFullSyncFinished_Trash success: $success")
            this.OnFullSyncFinished_TrashImpl(success, data)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * unreadCount is forwarded unchecked, so zero or negative values reach listeners exactly as
     * received.
     */
    private fun OnChatMailUnreadCountUpdatedImpl(unreadCount: Int) {
        Logger2.info(
            TAG,
            "OnChatMailUnreadCountUpdatedImpl begin unreadCount: $unreadCount"
        )
        for (adapter in this.mListenerList.getAll()) {
            if (adapter is SinkListener) {
                adapter.onChatMailUnreadCountUpdated(unreadCount)
            }
        }
        Logger2.info(TAG, "OnChatMailUnreadCountUpdatedImpl end")
    }

    protected fun OnChatMailUnreadCountUpdated(unreadCount: Int) {
        try {
            Logger2.info(TAG, "OnChatMailUnreadCountUpdated unreadCount: $unreadCount")
            this.OnChatMailUnreadCountUpdatedImpl(unreadCount)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Unlike the list handlers, this one still calls back on failure. If decoding throws, the
     * catch notifies every listener again with a null group and the original flag and requestId.
     * Because the catch also covers the first loop, a throwing listener makes every listener be
     * called again with null, so those before it receive two callbacks.
     */
    private fun OnQueryChatMailGroupByIDImpl(
        isRequestSuccess: Boolean,
        requestId: String?,
        groupData: ByteArray?
    ) {
        Logger2.info(
            TAG,
            "OnQueryChatMailGroupByIDImpl begin success: $isRequestSuccess, reqId: $requestId"
        )
        try {
            val group = if (groupData != null && groupData.size > 0) {
                // also logs the group id only after a successful decode, so a payload that fails
                // to decode never reaches this log.
                CmmChatMailGroupProto.parseFrom(groupData).also {
                    Logger2.info(TAG, "OnQueryChatMailGroupByIDImpl parsed group id: ${it.id}")
                }
            } else {
                Logger2.warn(TAG, "OnQueryChatMailGroupByIDImpl: empty group data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onQueryChatMailGroupById(isRequestSuccess, requestId, group)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnQueryChatMailGroupByIDImpl: parse proto failed", e)
            // This fallback loop sits outside any try in this method. A listener throwing here
            // propagates to OnQueryChatMailGroupByID's Throwable handler.
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onQueryChatMailGroupById(isRequestSuccess, requestId, null)
                }
            }
        }
        Logger2.info(TAG, "OnQueryChatMailGroupByIDImpl end")
    }

    /**
     * Parameters are renamed on the way in (success to isRequestSuccess, reqId to requestId) but
     * are passed through unchanged.
     */
    protected fun OnQueryChatMailGroupByID(
        success: Boolean,
        reqId: String?,
        groupData: ByteArray?
    ) {
        try {
            Logger2.info(
                TAG,
                "OnQueryChatMailGroupByID success: $success, reqId: $reqId"
            )
            this.OnQueryChatMailGroupByIDImpl(success, reqId, groupData)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Follows the query handler: group is null for empty or undecodable bytes, and shareChatmailId
     * and errorMsg are forwarded untouched in both loops. A listener throwing in the first loop
     * also triggers the null-group loop.
     */
    private fun OnShareChatMailToNewGroupImpl(
        isRequestSuccess: Boolean,
        groupData: ByteArray?,
        shareChatmailId: String?,
        errorMsg: String?
    ) {
        Logger2.info(
            TAG,
            "OnShareChatMailToNewGroupImpl begin success: $isRequestSuccess, sharedChatmailId: $shareChatmailId, errorMessage: $errorMsg"
        )
        try {
            val group = if (groupData != null && groupData.size > 0) {
                CmmChatMailGroupProto.parseFrom(groupData).also {
                    Logger2.info(TAG, "OnShareChatMailToNewGroupImpl parsed group id: ${it.id}")
                }
            } else {
                Logger2.warn(TAG, "OnShareChatMailToNewGroupImpl: empty group data")
                null
            }
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onShareChatMailToNewGroup(
                        isRequestSuccess,
                        group,
                        shareChatmailId,
                        errorMsg
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnShareChatMailToNewGroupImpl: parse proto failed", e)
            // The fallback keeps isRequestSuccess as received, so listeners may see true together
            // with a null group.
            for (adapter in this.mListenerList.getAll()) {
                if (adapter is SinkListener) {
                    adapter.onShareChatMailToNewGroup(
                        isRequestSuccess,
                        null,
                        shareChatmailId,
                        errorMsg
                    )
                }
            }
        }
        Logger2.info(TAG, "OnShareChatMailToNewGroupImpl end")
    }

    /**
     * Forwards sharedChatmailId and errorMessage in the same position, under the Impl's parameter
     * names shareChatmailId and errorMsg.
     */
    protected fun OnShareChatMailToNewGroup(
        success: Boolean,
        groupData: ByteArray?,
        sharedChatmailId: String?,
        errorMessage: String?
    ) {
        try {
            Logger2.info(
                TAG,
                "OnShareChatMailToNewGroup success: $success, sharedChatmailId: $sharedChatmailId, errorMessage: $errorMessage"
            )
            this.OnShareChatMailToNewGroupImpl(success, groupData, sharedChatmailId, errorMessage)
        } catch (e: Throwable) {
            val mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            mUncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Declared external, so its body comes from a native library through JNI. Calling it before
     * that library is loaded throws UnsatisfiedLinkError.
     */
    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    companion object {
        const val TAG: String = "CmmChatMailSessionServiceSinkUI"

        // Created lazily, and read and written only inside the synchronized block below.
        private var instance: CmmChatMailSessionServiceSinkUI? = null

        // Every call takes the lock on the class object, so two first calls at the same moment
        // still create only one instance. Later calls take the lock as well.
        @JvmStatic
        fun getInstance(): CmmChatMailSessionServiceSinkUI {
            synchronized(CmmChatMailSessionServiceSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmChatMailSessionServiceSinkUI()
                }
                return instance!!
            }
        }
    }
}
