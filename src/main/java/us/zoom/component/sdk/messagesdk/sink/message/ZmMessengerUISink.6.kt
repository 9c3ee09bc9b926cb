package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Notify_* methods log each call and forward it to the registered observers.
class ZmMessengerUISink : ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {
    /**
     * TAG prefixes every log line from this sink, so renaming it changes what log filters on this
     * tag will match.
     */
    companion object {
        private const val TAG = "ZmMessengerUISink"
    }

    fun Notify_GroupTabsUpdate(groupId: String) {
        Logger2.log(TAG, "Notify_GroupTabsUpdate called, groupId=${groupId}");
        // The block runs once for each registered observer, so the plain sink log above appears
        // once per event, however many observers receive it.
        dispatchToObservers {
            // Inside the block, this.Notify_GroupTabsUpdate calls the method on the observer, not
            // on this sink, and the same holds for every other method here.
            this.Notify_GroupTabsUpdate(groupId)
        }
    }

    /**
     * The content bytes are left out of the log. The same array reference goes to every observer
     * with no copy, so a change one observer makes is seen by the observers after it.
     */
    fun Notify_HistoryMessagesData(reqID: String, result: Int, content: ByteArray) {
        Logger2.log(
            TAG,
            "Notify_HistoryMessagesData called, reqID=${reqID}, result=${result}"
        );
        // Logging happens before dispatch, so the call is recorded even when no observer is
        // registered.
        dispatchToObservers {
            this.Notify_HistoryMessagesData(reqID, result, content)
        }
    }

    fun Notify_JIDUpdated() {
        Logger2.log(TAG, "Notify_JIDUpdated called");
        dispatchToObservers {
            this.Notify_JIDUpdated()
        }
    }

    fun Notify_LocalStorageRetentionPeriodUpdate() {
        Logger2.log(TAG, "Notify_LocalStorageRetentionPeriodUpdate called");
        dispatchToObservers {
            this.Notify_LocalStorageRetentionPeriodUpdate()
        }
    }

    fun Notify_MUCGroupInfoUpdated(groupID: String) {
        Logger2.log(TAG, "Notify_MUCGroupInfoUpdated called, groupID=${groupID}");
        dispatchToObservers {
            this.Notify_MUCGroupInfoUpdated(groupID)
        }
    }

    /**
     * A list is logged through its toString. For example, two ids "a" and "b" log as [a, b], and
     * an empty list logs as [].
     */
    fun Notify_MarkSessionsAsRead(sessionList: List<String>) {
        Logger2.log(
            TAG,
            "Notify_MarkSessionsAsRead called, sessionList=${sessionList}"
        );
        // The same list instance is handed to every observer; nothing here copies it.
        dispatchToObservers {
            this.Notify_MarkSessionsAsRead(sessionList)
        }
    }

    fun Notify_MarkUnreadOrReadDone(sessionId: String, messageID: String) {
        Logger2.log(
            TAG,
            "Notify_MarkUnreadOrReadDone called, sessionId=${sessionId}, messageID=${messageID}"
        );
        dispatchToObservers {
            this.Notify_MarkUnreadOrReadDone(sessionId, messageID)
        }
    }

    fun Notify_MeetChatAppInfoReady() {
        Logger2.log(TAG, "Notify_MeetChatAppInfoReady called");
        dispatchToObservers {
            this.Notify_MeetChatAppInfoReady()
        }
    }

    fun Notify_MeetChatThreadDataReady() {
        Logger2.log(TAG, "Notify_MeetChatThreadDataReady called");
        dispatchToObservers {
            this.Notify_MeetChatThreadDataReady()
        }
    }

    fun Notify_MeetChatThreadDataRefreshReady() {
        Logger2.log(TAG, "Notify_MeetChatThreadDataRefreshReady called");
        dispatchToObservers {
            this.Notify_MeetChatThreadDataRefreshReady()
        }
    }

    fun Notify_MeetingDataChanged() {
        Logger2.log(TAG, "Notify_MeetingDataChanged called");
        dispatchToObservers {
            this.Notify_MeetingDataChanged()
        }
    }

    fun Notify_MessageShortcutsUpdate() {
        Logger2.log(TAG, "Notify_MessageShortcutsUpdate called");
        dispatchToObservers {
            this.Notify_MessageShortcutsUpdate()
        }
    }

    /**
     * Only the method name is logged, so the icon bytes never reach the log.
     */
    fun Notify_MessageShotcutIconDownloaded(content: ByteArray) {
        Logger2.log(TAG, "Notify_MessageShotcutIconDownloaded called");
        dispatchToObservers {
            this.Notify_MessageShotcutIconDownloaded(content)
        }
    }

    fun Notify_MyDeviceListInfoReady() {
        Logger2.log(TAG, "Notify_MyDeviceListInfoReady called");
        dispatchToObservers {
            this.Notify_MyDeviceListInfoReady()
        }
    }

    fun Notify_MyDeviceListMultiPresenceChange() {
        Logger2.log(TAG, "Notify_MyDeviceListMultiPresenceChange called");
        dispatchToObservers {
            this.Notify_MyDeviceListMultiPresenceChange()
        }
    }

    fun Notify_MyDeviceListNeedRefresh() {
        Logger2.log(TAG, "Notify_MyDeviceListNeedRefresh called");
        dispatchToObservers {
            this.Notify_MyDeviceListNeedRefresh()
        }
    }

    fun Notify_MyDeviceListPresenceChange() {
        Logger2.log(TAG, "Notify_MyDeviceListPresenceChange called");
        dispatchToObservers {
            this.Notify_MyDeviceListPresenceChange()
        }
    }

    /**
     * Putting a ByteArray in a string template prints the JVM array identity, in a form like
     * [B@1b6d3586, not its bytes. The roomFlag Long prints as a plain decimal number.
     */
    fun Notify_PreviewGroupInfoAndRoomFlagReceived(info: ByteArray, roomFlag: Long) {
        Logger2.log(
            TAG,
            "Notify_PreviewGroupInfoAndRoomFlagReceived called, info=${info}, roomFlag=${roomFlag}"
        );
        dispatchToObservers {
            this.Notify_PreviewGroupInfoAndRoomFlagReceived(info, roomFlag)
        }
    }

    fun Notify_PreviewGroupInfoReceived(info: ByteArray) {
        Logger2.log(TAG, "Notify_PreviewGroupInfoReceived called");
        dispatchToObservers {
            this.Notify_PreviewGroupInfoReceived(info)
        }
    }

    fun Notify_PrivateStoreDataReady() {
        Logger2.log(TAG, "Notify_PrivateStoreDataReady called");
        dispatchToObservers {
            this.Notify_PrivateStoreDataReady()
        }
    }

    fun Notify_RefreshLinkUnfurlings(info: ByteArray) {
        Logger2.log(TAG, "Notify_RefreshLinkUnfurlings called");
        dispatchToObservers {
            this.Notify_RefreshLinkUnfurlings(info)
        }
    }

    fun Notify_ReminderExpire(reminderBytes: ByteArray) {
        Logger2.log(TAG, "Notify_ReminderExpire called");
        dispatchToObservers {
            this.Notify_ReminderExpire(reminderBytes)
        }
    }

    fun Notify_ReminderUpdateUnread(unread: Int) {
        Logger2.log(TAG, "Notify_ReminderUpdateUnread called, unread=${unread}");
        dispatchToObservers {
            this.Notify_ReminderUpdateUnread(unread)
        }
    }

    /**
     * All four arguments are logged and forwarded in the same order they are declared, and
     * observers receive them unchanged.
     */
    fun Notify_RequestAADContactProfileDone(
        reqId: String,
        result: Boolean,
        hldBuddy: Long,
        deleted: Boolean
    ) {
        Logger2.log(
            TAG,
            "Notify_RequestAADContactProfileDone called, reqId=${reqId}, result=${result}, hldBuddy=${hldBuddy}, deleted=${deleted}"
        );
        dispatchToObservers {
            this.Notify_RequestAADContactProfileDone(reqId, result, hldBuddy, deleted)
        }
    }

    /**
     * The content in this message is also logged as the array identity, not as its bytes. The
     * three other VipGroup item methods below follow the same pattern.
     */
    fun Notify_RequestVipGroupAddItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupAddItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupAddItemsDone(reqId, content, result)
        }
    }

    fun Notify_RequestVipGroupIdDone(reqId: String, groupIds: List<String>, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupIdDone called, reqId=${reqId}, groupIds=${groupIds}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupIdDone(reqId, groupIds, result)
        }
    }

    fun Notify_RequestVipGroupRemoveItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupRemoveItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupRemoveItemsDone(reqId, content, result)
        }
    }

    fun Notify_RequestVipGroupUpdateItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupUpdateItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupUpdateItemsDone(reqId, content, result)
        }
    }

    /**
     * Both reqID and result are logged. msgGuids is logged through the list's toString, so a long
     * list makes the log line longer.
     */
    fun Notify_SessionMarkUnreadCtx(reqID: String, result: Int, session: String, msgGuids: List<String>) {
        Logger2.log(
            TAG,
            "Notify_SessionMarkUnreadCtx called, reqID=${reqID}, result=${result}, session=${session}, msgGuids=${msgGuids}"
        );
        dispatchToObservers {
            this.Notify_SessionMarkUnreadCtx(reqID, result, session, msgGuids)
        }
    }

    fun Notify_SessionSortInfoUpdate() {
        Logger2.log(TAG, "Notify_SessionSortInfoUpdate called");
        dispatchToObservers {
            this.Notify_SessionSortInfoUpdate()
        }
    }

    fun Notify_SessionTabsReady() {
        Logger2.log(TAG, "Notify_SessionTabsReady called");
        dispatchToObservers {
            this.Notify_SessionTabsReady()
        }
    }

    fun Notify_SessionUnreadMsgCountUpdate(sessionIds: List<String>) {
        Logger2.log(
            TAG,
            "Notify_SessionUnreadMsgCountUpdate called, sessionIds=${sessionIds}"
        );
        dispatchToObservers {
            this.Notify_SessionUnreadMsgCountUpdate(sessionIds)
        }
    }

    /**
     * The reminder bytes are left out of the log; only event and setByAnotherDevice are recorded.
     */
    fun Notify_SetReminder(reminderBytes: ByteArray, event: Int, setByAnotherDevice: Boolean) {
        Logger2.log(
            TAG,
            "Notify_SetReminder called, event=${event}, setByAnotherDevice=${setByAnotherDevice}"
        );
        dispatchToObservers {
            this.Notify_SetReminder(reminderBytes, event, setByAnotherDevice)
        }
    }

    /**
     * The bytes are logged as the array identity only, and observers get the original array.
     */
    fun Notify_SidebarOptionUpdate(bytes: ByteArray) {
        Logger2.log(TAG, "Notify_SidebarOptionUpdate called, bytes=${bytes}");
        dispatchToObservers {
            this.Notify_SidebarOptionUpdate(bytes)
        }
    }

    fun Notify_StarMessageDataUpdate() {
        Logger2.log(TAG, "Notify_StarMessageDataUpdate called");
        dispatchToObservers {
            this.Notify_StarMessageDataUpdate()
        }
    }

    /**
     * This logs the same fields as Notify_HistoryMessagesData, with reqID and result but no
     * content.
     */
    fun Notify_StarMessagesData(reqID: String, result: Int, content: ByteArray) {
        Logger2.log(
            TAG,
            "Notify_StarMessagesData called, reqID=${reqID}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_StarMessagesData(reqID, result, content)
        }
    }

    fun Notify_StarOrUnstarMsgDone(sessionId: String, messageID: String) {
        Logger2.log(
            TAG,
            "Notify_StarOrUnstarMsgDone called, sessionId=${sessionId}, messageID=${messageID}"
        );
        dispatchToObservers {
            this.Notify_StarOrUnstarMsgDone(sessionId, messageID)
        }
    }

    fun Notify_SubscribeRequest(jid: String, message: String) {
        Logger2.log(
            TAG,
            "Notify_SubscribeRequest called, jid=${jid}, message=${message}"
        );
        dispatchToObservers {
            this.Notify_SubscribeRequest(jid, message)
        }
    }

    fun Notify_SubscribeRequestSentV2(data: ByteArray) {
        Logger2.log(TAG, "Notify_SubscribeRequestSentV2 called");
        dispatchToObservers {
            this.Notify_SubscribeRequestSentV2(data)
        }
    }

    /**
     * The jid is forwarded to observers but is not written to the log.
     */
    fun Notify_SubscribeRequestUpdated(jid: String) {
        Logger2.log(TAG, "Notify_SubscribeRequestUpdated called");
        dispatchToObservers {
            this.Notify_SubscribeRequestUpdated(jid)
        }
    }

}
