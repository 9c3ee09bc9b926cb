package us.zoom.zmsg.ptapp

import com.belrozo.videobox.ptapp.IMProtos

/** A messenger UI listener that hears the engine's callbacks with their messages read; each does nothing until overridden. */
open class SimpleZoomMessengerUIListener : IZoomMessengerUIListener {
    override fun Indicate_TPV2_WillExpirePresence(jIDs: List<String>, type: Int) {
        Indicate_TPV2_WillExpirePresence(jIDs, type, us.zoom.zimmsg.module.ZimMsgModule.getInstance())
    }

    /** The engine will let the presence subscriptions of [jids] expire ([type] 3: they may be renewed). */
    open fun Indicate_TPV2_WillExpirePresence(jids: List<String>?, type: Int, messengerInst: us.zoom.proguard.Messenger) {
    }

    override fun onConnectReturn(errorCode: Int) {
        onConnectReturn(errorCode, us.zoom.zimmsg.module.ZimMsgModule.getInstance())
    }

    /** The chat server connection returned ([errorCode] 0: connected). */
    open fun onConnectReturn(errorCode: Int, messengerInst: us.zoom.proguard.Messenger) {
    }

    override fun Notify_SidebarOptionUpdate(bytes: ByteArray) {
        Notify_SidebarOptionUpdate(IMProtos.SidebarSettingInfoPara.parseFrom(bytes))
    }

    open fun Notify_SidebarOptionUpdate(param: IMProtos.SidebarSettingInfoPara) {
    }

    override fun Indicate_RemovePinMessage(data: ByteArray) {
        val info = IMProtos.PinMessageCallBackInfo.parseFrom(data)
        Indicate_RemovePinMessage(info, info.removedTopMsgID)
    }

    override fun Indicate_TopPinMessage(data: ByteArray) {
        val info = IMProtos.PinMessageCallBackInfo.parseFrom(data)
        Indicate_TopPinMessage(info, info.removedTopMsgID)
    }

    override fun Indicate_UnTopPinMessage(data: ByteArray) {
        val info = IMProtos.PinMessageCallBackInfo.parseFrom(data)
        Indicate_UnTopPinMessage(info, info.removedTopMsgID)
    }

    /** A pinned message of [callBackInfo]'s session was removed ([messageId]: the top one removed). */
    open fun Indicate_RemovePinMessage(callBackInfo: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
    }

    open fun Indicate_TopPinMessage(callBackInfo: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
    }

    open fun Indicate_UnTopPinMessage(callBackInfo: IMProtos.PinMessageCallBackInfo?, messageId: String?) {
    }

    override fun Notify_StarMessageDataUpdate() {
        notify_StarMessageDataUpdate()
    }

    /** The bookmarks changed. */
    open fun notify_StarMessageDataUpdate() {
    }

    override fun Notify_StarMessagesData(reqID: String, result: Int, content: ByteArray) {
        notify_StarMessagesData(reqID, result, content)
    }

    /** The server's answer to a bookmark sync request (result 0: [content] lists the messages). */
    open fun notify_StarMessagesData(reqID: String?, result: Int, content: ByteArray?) {
    }

    override fun onRemovedSessionForOutdatedMsgCheck(sessionID: String, value2: Int) {
        Notify_RemovedSessionForOutdatedMsgCheck(sessionID, value2)
    }

    /** The engine removed outdated messages of a session it checks for [checkType]. */
    open fun Notify_RemovedSessionForOutdatedMsgCheck(sessionId: String?, checkType: Int) {
    }

    override fun onChatSessionUpdate(sessionId: String) {
        onNotify_ChatSessionUpdate(sessionId)
    }

    open fun onNotify_ChatSessionUpdate(sessionId: String?) {
    }

    /** A message was recalled (in its parsed form, as the shared-space pages hear it). */
    open fun Indicate_RevokeMessageResult(
        actionOwner: String?,
        sessionId: String?,
        guid: String?,
        recallMsgId: String?,
        svr: Long,
        threadSvr: Long,
        result: Boolean,
        fileIds: MutableList<String>?,
        extras: android.os.Bundle?,
        messenger: us.zoom.proguard.Messenger,
    ) {
    }

    /** A message arrived in [groupId] from [senderJid]; true when the listener took it. */
    open fun onIndicateMessageReceived(groupId: String?, senderJid: String?, messageId: String?): Boolean = false

    /** A group chat or channel changed ([action]; [serverErr] when the server refused). */
    open fun onGroupAction(i: Int, action: us.zoom.zmsg.model.GroupAction?, serverErr: String?, messenger: us.zoom.proguard.Messenger) {
    }

    override fun Confirm_MessageSent(sessionId: String, messageId: String, result: Int) {
        onConfirm_MessageSent(sessionId, messageId, result)
    }

    /** The engine confirmed a message sent ([result] 0: sent). */
    open fun onConfirm_MessageSent(sessionId: String?, messageId: String?, result: Int) {
    }

    override fun Notify_MUCGroupInfoUpdated(groupID: String) {
        onNotify_MUCGroupInfoUpdatedImpl(groupID)
    }

    /** The group chat or channel's info (name, members) changed. */
    open fun onNotify_MUCGroupInfoUpdatedImpl(sessionId: String?) {
    }

    /** A group chat or channel changed, in the chat instance [data]. */
    open fun onGroupAction(action: Int, gAction: us.zoom.zmsg.model.GroupAction?, sessionId: String?, data: us.zoom.proguard.MessengerInstance?) {
    }

    override fun searchBuddyByKey_v2(jid: String, param2: String, param3: String, value4: Int) {
        onSearchBuddyByKeyV2(jid, param2, param3, value4, us.zoom.zimmsg.module.ZimMsgModule.getInstance())
    }

    /** The server's contacts search [searchReqId] for [key] (contact types [type]) is done: [totalSize] found, read through the messenger's buddy search data. */
    open fun onSearchBuddyByKeyV2(key: String?, type: String?, searchReqId: String?, totalSize: Int, messenger: us.zoom.proguard.Messenger) {
    }

    override fun onBuddyInfoUpdatedWithJID(jid: String) {
        onIndicateInfoUpdatedWithJID(jid)
    }

    override fun onBuddyInfoUpdatedWithJIDs(jids: List<String>) {
        onIndicateInfoUpdatedWithJIDs(jids.toMutableList())
    }

    /** The contact's card (info) was refreshed. */
    open fun onIndicateInfoUpdatedWithJID(jid: String?) {
    }

    open fun onIndicateInfoUpdatedWithJIDs(jids: MutableList<String>?) {
    }

    /** The server's contacts search for [keyword] found [searchTotal]. */
    open fun onSearchBuddyByKeyV2(keyword: String?, requestId: String?, pinyin: String?, searchTotal: Int, result: us.zoom.proguard.MessengerInstance?) {
    }

    override fun Notify_MessageShotcutIconDownloaded(content: ByteArray) {
        Notify_MessageShotcutIconDownloaded(com.belrozo.videobox.ptapp.ZMsgProtos.OneChatAppShortcutIcon.parseFrom(content))
    }

    /** A chat app shortcut's icon was downloaded ([icon]: the app, the shortcut and the icon's paths). */
    open fun Notify_MessageShotcutIconDownloaded(icon: com.belrozo.videobox.ptapp.ZMsgProtos.OneChatAppShortcutIcon) {
    }

    override fun Indicate_FileMessageDeleted(sessionID: String, msgID: String) {
        Indicate_FileMessageDeleted(sessionID, msgID, us.zoom.proguard.MessengerInstance.getInstance())
    }

    /** A file message of [sessionID] was deleted, in the chat instance [messengerInst]. */
    open fun Indicate_FileMessageDeleted(sessionID: String?, msgID: String?, messengerInst: us.zoom.proguard.MessengerInstance) {
    }

    override fun onFileActionStatus(actionType: Int, fileId: String, actionOwner: String, fileName: String, sessionIds: List<String>, time: Long, preMsgTime: Long, msgId: String, notInsertSystemMsg: Boolean) {
        sessionIds.forEach { Indicate_FileActionStatus(actionType, fileId, actionOwner, fileName, it, msgId) }
    }

    /** An action ([actionType] 1: deleted) was taken on file [fileId] of message [msgId] in [sessionId] by [actionOwner]. */
    open fun Indicate_FileActionStatus(actionType: Int, fileId: String?, actionOwner: String?, fileName: String?, sessionId: String?, msgId: String?) {
    }
}
