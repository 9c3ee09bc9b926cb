package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

/**
 * Forwards each native messenger callback to every registered observer, logging first and passing
 * the arguments on unchanged. Observer method names do not always match the callback names; for
 * example, Notify_SubscriptionAccepted reaches onSubscriptionAccept.
 */
class ZmMessengerUISink : ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {
    companion object {
        private const val TAG = "ZmMessengerUISink"
    }

    fun Notify_SubscribeRequestUpdatedByEmail() {
        Logger2.log(TAG, "Notify_SubscribeRequestUpdatedByEmail called")
        dispatchToObservers { onUpdateSubsribeRequestByEmail() }
    }

    fun Notify_SubscriptionAccepted(jid: String) {
        Logger2.log(TAG, "Notify_SubscriptionAccepted called")
        dispatchToObservers { onSubscriptionAccept(jid) }
    }

    fun Notify_SubscriptionAcceptedByEmail() {
        Logger2.log(TAG, "Notify_SubscriptionAcceptedByEmail called")
        dispatchToObservers { onSubscriptionAcceptByEmail() }
    }

    fun Notify_SubscriptionDenied(jid: String) {
        Logger2.log(TAG, "Notify_SubscriptionDenied called")
        dispatchToObservers { onSubscriptionDeny(jid) }
    }

    fun Notify_SubscriptionDeniedByEmail() {
        Logger2.log(TAG, "Notify_SubscriptionDeniedByEmail called")
        dispatchToObservers { onSubscriptionDenyByEmail() }
    }

    fun Notify_SubscriptionIsRestrict(jid: String, IsRestrictByMe: Boolean) {
        Logger2.log(TAG, "Notify_SubscriptionIsRestrict called, jid=$jid, IsRestrictByMe=$IsRestrictByMe")
        // This call has the same name and arguments as the enclosing method, so it must resolve to
        // the observer's member. If that member were renamed or removed, the line would call this
        // method again and recurse without end. The same holds for every forwarder below that
        // reuses its own name.
        dispatchToObservers { Notify_SubscriptionIsRestrict(jid, IsRestrictByMe) }
    }

    fun Notify_SubscriptionIsRestrictV3(data: ByteArray, reason: Int) {
        // Interpolating a ByteArray prints its type and identity hash, not its bytes, so this log
        // cannot show the payload. The same is true wherever an array is interpolated below.
        Logger2.log(TAG, "Notify_SubscriptionIsRestrictV3 called, data=$data, reason=$reason")
        dispatchToObservers { Notify_SubscriptionIsRestrictV3(data, reason) }
    }

    fun Notify_SyncReminderMessages(reqId: String) {
        Logger2.log(TAG, "Notify_SyncReminderMessages called, reqId=$reqId")
        dispatchToObservers { Notify_SyncReminderMessages(reqId) }
    }

    fun Notify_SyncUcsBuddyGroupAccurateCountDone(contentBytes: ByteArray) {
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupAccurateCountDone called")
        dispatchToObservers { Notify_SyncUcsBuddyGroupAccurateCountDone(contentBytes) }
    }

    fun Notify_SyncUcsBuddyGroupMemberDone(response: ByteArray) {
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupMemberDone called, response=$response")
        dispatchToObservers { Notify_SyncUcsBuddyGroupMemberDone(response) }
    }

    fun Notify_SyncUcsBuddyGroupMoreMemberDone(contentBytes: ByteArray) {
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupMoreMemberDone called")
        dispatchToObservers { Notify_SyncUcsBuddyGroupMoreMemberDone(contentBytes) }
    }

    fun Notify_ThreadShotcutIconDownloaded(data1: ByteArray) {
        Logger2.log(TAG, "Notify_ThreadShotcutIconDownloaded called")
        dispatchToObservers { Notify_ThreadShotcutIconDownloaded(data1) }
    }

    fun Notify_ThreadShotcutsUpdate() {
        Logger2.log(TAG, "Notify_ThreadShotcutsUpdate called")
        dispatchToObservers { onThreadShotcutsUpdate() }
    }

    fun Notify_UnsubscribeRequest(jid: String, message: String) {
        Logger2.log(TAG, "Notify_UnsubscribeRequest called, jid=$jid, message=$message")
        dispatchToObservers { onUnsubscribeRequest(jid, message) }
    }

    fun Notify_XMPPConnectDomainChange(isUseProxyDomain: Boolean) {
        Logger2.log(TAG, "Notify_XMPPConnectDomainChange called, isUseProxyDomain=$isUseProxyDomain")
        dispatchToObservers { Notify_XMPPConnectDomainChange(isUseProxyDomain) }
    }

    fun Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout() {
        Logger2.log(TAG, "Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout called")
        dispatchToObservers { Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout() }
    }

    fun OnFileIntegrationShareSelectedV2(sessionData: ByteArray, info: ByteArray) {
        // Only sessionData's identity is logged; info is left out of the message.
        Logger2.log(TAG, "OnFileIntegrationShareSelectedV2 called, sessionData=$sessionData")
        dispatchToObservers { OnFileIntegrationShareSelectedV2(sessionData, info) }
    }

    fun OnGetContactClientCode(reqId: String, res: Int, errMsg: String, clientCodes: List<String>) {
        // clientCodes is rendered through the list's toString, so every code appears in the log
        // line.
        Logger2.log(TAG, "OnGetContactClientCode called, reqId=$reqId, res=$res, errMsg=$errMsg, clientCodes=$clientCodes")
        dispatchToObservers { OnGetContactClientCode(reqId, res, errMsg, clientCodes) }
    }

    fun OnPersonalGroupResponse(response: ByteArray) {
        Logger2.log(TAG, "OnPersonalGroupResponse called, response=$response")
        dispatchToObservers { OnPersonalGroupResponse(response) }
    }

    fun OnSetContactClientCode(reqId: String, res: Int, errMsg: String) {
        Logger2.log(TAG, "OnSetContactClientCode called, reqId=$reqId, res=$res, errMsg=$errMsg")
        dispatchToObservers { OnSetContactClientCode(reqId, res, errMsg) }
    }

    fun On_AddBuddy(jid: String, result: Int, reasonString: String) {
        Logger2.log(TAG, "On_AddBuddy called, jid=$jid, result=$result, reasonString=$reasonString")
        dispatchToObservers { onAddBuddy(jid, result, reasonString) }
    }

    fun On_AddBuddyByEmail(email: String, result: Int) {
        Logger2.log(TAG, "On_AddBuddyByEmail called, email=$email, result=$result")
        dispatchToObservers { onAddBuddyByEmail(email, result) }
    }

    fun On_AddGroupSubAdmins(content: ByteArray) {
        Logger2.log(TAG, "On_AddGroupSubAdmins called")
        dispatchToObservers { On_AddGroupSubAdmins(content) }
    }

    fun On_AddLocalPendingBuddy(jid: String, result: Int, groupJid: String) {
        Logger2.log(TAG, "On_AddLocalPendingBuddy called, jid=$jid, result=$result, groupJid=$groupJid")
        dispatchToObservers { On_AddLocalPendingBuddy(jid, result, groupJid) }
    }

    fun On_AddLocalPendingEmailBuddy(jid: String, groupJid: String) {
        Logger2.log(TAG, "On_AddLocalPendingEmailBuddy called, jid=$jid, groupJid=$groupJid")
        dispatchToObservers { On_AddLocalPendingEmailBuddy(jid, groupJid) }
    }

    fun On_AddedBotToGroup(content: ByteArray) {
        Logger2.log(TAG, "On_AddedBotToGroup called")
        dispatchToObservers { On_AddedBotToGroup(content) }
    }

    fun On_AddedPendingContact(info: ByteArray) {
        Logger2.log(TAG, "On_AddedPendingContact called")
        dispatchToObservers { On_AddedPendingContact(info) }
    }

    fun On_AddedToGroup(content: ByteArray) {
        Logger2.log(TAG, "On_AddedToGroup called")
        dispatchToObservers { On_AddedToGroup(content) }
    }

    fun On_AlignSubGroupOptionsWithMainGroup(info: ByteArray) {
        Logger2.log(TAG, "On_AlignSubGroupOptionsWithMainGroup called")
        dispatchToObservers { On_AlignSubGroupOptionsWithMainGroup(info) }
    }

    fun On_ArchiveChannel(
        result: Int,
        flag: Boolean,
        channelId: String,
        ids: MutableList<String>,
        type: Int,
        message: String
    ) {
        // The labels number the arguments in order: value1 is result, flag2 is flag, param3 is
        // channelId, param4 is ids, value5 is type and param6 is message.
        Logger2.log(TAG, "On_ArchiveChannel called, value1=$result, flag2=$flag, param3=$channelId, param4=$ids, value5=$type, param6=$message")
        // The block captures ids by reference, so every observer gets the same mutable list. A
        // change made by one observer is visible to those notified after it.
        dispatchToObservers { On_ArchiveChannel(result, flag, channelId, ids, type, message) }
    }

    fun On_AssignGroupAdmins(content: ByteArray) {
        Logger2.log(TAG, "On_AssignGroupAdmins called")
        dispatchToObservers { On_AssignGroupAdmins(content) }
    }

    fun On_BeginConnect() {
        Logger2.log(TAG, "On_BeginConnect called")
        dispatchToObservers { onBeginConnect() }
    }

    fun On_BroadcastUpdate(broadcastInfoUpdateType: Int, stringId: String, isAdmin: Boolean) {
        Logger2.log(TAG, "On_BroadcastUpdate called, broadcastInfoUpdateType=$broadcastInfoUpdateType, stringId=$stringId, isAdmin=$isAdmin")
        dispatchToObservers { On_BroadcastUpdate(broadcastInfoUpdateType, stringId, isAdmin) }
    }

    fun On_ChannelJoinConsentRequest(action: Int, sessionId: String, sessionName: String, orgName: String) {
        Logger2.log(TAG, "On_ChannelJoinConsentRequest called, action=$action, sessionId=$sessionId, sessionName=$sessionName, orgName=$orgName")
        dispatchToObservers { On_ChannelJoinConsentRequest(action, sessionId, sessionName, orgName) }
    }

    fun On_ConnectReturn(errorCode: Int) {
        Logger2.log(TAG, "On_ConnectReturn called, errorCode=$errorCode")
        dispatchToObservers { onConnectReturn(errorCode) }
    }

    fun On_DeleteGroup(result: Int, actionOwner: String, groupId: String, time: Long, subGroupIds: MutableList<String>) {
        Logger2.log(TAG, "On_DeleteGroup called, result=$result, actionOwner=$actionOwner, groupId=$groupId, time=$time, subGroupIds=$subGroupIds")
        // subGroupIds is shared by reference across observers in the same way as ids in
        // On_ArchiveChannel.
        dispatchToObservers { On_DeleteGroup(result, actionOwner, groupId, time, subGroupIds) }
    }

    fun On_DeleteGroupSubAdmins(content: ByteArray) {
        Logger2.log(TAG, "On_DeleteGroupSubAdmins called")
        dispatchToObservers { On_DeleteGroupSubAdmins(content) }
    }

    fun On_DestroyGroup(content: ByteArray) {
        Logger2.log(TAG, "On_DestroyGroup called")
        dispatchToObservers { On_DestroyGroup(content) }
    }
}
