package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger
import us.zoom.proguard.MessengerUIEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Handlers that log each incoming messenger notification and relay it to the registered
// observers, or query the injected implementation.
public class ZmMessengerUISink : ObservableSink<MessengerUIObserver>, EventSink<MessengerUIEvent> {

    /**
     * Every observe, unobserve and dispatch call is routed through this one dispatcher. The string
     * is the tag it was constructed with.
     */
    private val observerDelegate = ZmSinkDispatcher<MessengerUIObserver>("ZmMessengerUISink")
    
    /**
     * This holds the single injected MessengerUIEvent that answers queries such as
     * On_GetNetworkConnectionType. Its state is changed only by inject and uninject.
     */
    private val implDelegate = ImplDelegator<MessengerUIEvent>(tag = "ZmImplDelegator")
    
    public fun On_FetchSentInvitationListForXMS(data1: ByteArray, param2: String, value3: Int) {
        // Interpolating a ByteArray prints its type and identity hash, not its contents. The log
        // line shows which array instance arrived, not the bytes.
        Logger.log(tag = "ZmMessengerUISink", message = "On_FetchSentInvitationListForXMS called, data1=$data1, param2=$param2, value3=$value3")
        dispatchToObservers { fetchSentInvitationListForXMS(data1 = data1, param2 = param2, value3 = value3) }
    }
    
    public fun On_FetchZccQueuesByChannelId(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_FetchZccQueuesByChannelId called")
        dispatchToObservers { fetchZccQueuesByChannelId(info = info) }
    }
    
    public fun On_GetNetworkConnectionType(): Int {
        // delegateToImpl returns R?, so this yields Int? even though getNetworkConnectionType
        // produces an Int. The null case is handled below.
        val ret = delegateToImpl { getNetworkConnectionType() }
        Logger.log(tag = "ZmMessengerUISink", message = "On_GetNetworkConnectionType called, ret=$ret")
        // Falls back to 0 when no implementation is injected
        return ret ?: 0
    }
    
    public fun On_MakeGroup(data1: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_MakeGroup called")
        dispatchToObservers { makeGroup(data1 = data1) }
    }
    
    public fun On_ModifyGroupName(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupName called")
        dispatchToObservers { modifyGroupName(content = content) }
    }
    
    public fun On_ModifyGroupOption(result: Int, actionOwner: String, groupId: String, mucFlag: Int, time: Long, tmServerside: Long, prevMsgtime: Long) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupOption called, result=$result, actionOwner=$actionOwner, groupId=$groupId, mucFlag=$mucFlag, time=$time, tmServerside=$tmServerside, prevMsgtime=$prevMsgtime")
        // All seven values are forwarded by name, so reordering the observer's parameters cannot
        // silently swap the three Long timestamps.
        dispatchToObservers { modifyGroupOption(result = result, actionOwner = actionOwner, groupId = groupId, mucFlag = mucFlag, time = time, tmServerside = tmServerside, prevMsgtime = prevMsgtime) }
    }
    
    public fun On_ModifyGroupProperty(result: Int, content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupProperty called, result=$result")
        dispatchToObservers { modifyGroupProperty(result = result, content = content) }
    }
    
    public fun On_MyPresenceChanged(presence: Int, presenceStatus: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_MyPresenceChanged called, presence=$presence, presenceStatus=$presenceStatus")
        dispatchToObservers { myPresenceChanged(presence = presence, presenceStatus = presenceStatus) }
    }
    
    public fun On_NotifyAddedInfo(result: Int, reqId: String, addedUsers: List<String>) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyAddedInfo called, result=$result, reqId=$reqId, addedUsers=$addedUsers")
        // Inside the lambda the observer is the innermost implicit receiver, so this call resolves
        // to the observer's On_NotifyAddedInfo, not back into this sink's method of the same name.
        // Renaming either side can make it resolve to the sink instead and recurse.
        dispatchToObservers { On_NotifyAddedInfo(result = result, reqId = reqId, addedUsers = addedUsers) }
    }
    
    public fun On_NotifyGroupDestroy(groupID: String, groupName: String, tm: Long) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyGroupDestroy called, groupID=$groupID, groupName=$groupName, tm=$tm")
        // The same name is used on the sink and the observer. The lambda receiver takes
        // precedence, so this calls the observer's On_NotifyGroupDestroy once per registered
        // observer.
        dispatchToObservers { On_NotifyGroupDestroy(groupID = groupID, groupName = groupName, tm = tm) }
    }
    
    public fun On_NotifyGroupDestroyV2(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyGroupDestroyV2 called")
        dispatchToObservers { notifyGroupDestroyV2(content = content) }
    }
    
    public fun On_OOOTimeChanged(bytes: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_OOOTimeChanged called, bytes=$bytes")
        dispatchToObservers { oooTimeChanged(bytes = bytes) }
    }
    
    public fun On_QueryJidByEmail(email: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_QueryJidByEmail called, email=$email, result=$result")
        dispatchToObservers { queryJidByEmail(email = email, result = result) }
    }
    
    public fun On_ReceivedCall(groupId: String, senderJid: String, content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ReceivedCall called, groupId=$groupId, senderJid=$senderJid")
        dispatchToObservers { receivedCall(groupId = groupId, senderJid = senderJid, content = content) }
    }
    
    public fun On_RejectPendingContactJoinGroup(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RejectPendingContactJoinGroup called")
        dispatchToObservers { rejectPendingContactJoinGroup(info = info) }
    }
    
    public fun On_RemoveBuddy(jid: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemoveBuddy called, jid=$jid, result=$result")
        dispatchToObservers { removeBuddy(jid = jid, result = result) }
    }
    
    public fun On_RemoveEmailBuddy(email: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemoveEmailBuddy called, email=$email")
        dispatchToObservers { removeEmailBuddy(email = email) }
    }
    
    public fun On_RemovedBotFromGroup(data1: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedBotFromGroup called")
        dispatchToObservers { removedBotFromGroup(data1 = data1) }
    }
    
    public fun On_RemovedFromGroup(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedFromGroup called")
        dispatchToObservers { removedFromGroup(content = content) }
    }
    
    public fun On_RemovedPendingContact(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedPendingContact called")
        dispatchToObservers { removedPendingContact(info = info) }
    }
    
    public fun On_SearchBuddy(email: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddy called, email=$email, result=$result")
        dispatchToObservers { searchBuddy(email = email, result = result) }
    }
    
    public fun On_SearchBuddyByKey(key: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyByKey called, key=$key, result=$result")
        dispatchToObservers { searchBuddyByKey(key = key, result = result) }
    }
    
    public fun On_SearchBuddyByKey_v2(jid: String, param2: String, param3: String, value4: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyByKey_v2 called, jid=$jid, param2=$param2, param3=$param3, value4=$value4")
        dispatchToObservers { searchBuddyByKey_v2(jid = jid, param2 = param2, param3 = param3, value4 = value4) }
    }
    
    public fun On_SearchBuddyPicDownloaded(jid: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyPicDownloaded called, jid=$jid")
        dispatchToObservers { searchBuddyPicDownloaded(jid = jid) }
    }
    
    public fun On_SearchGroupByBuddyJids(content: ByteArray, reqId: String) {
        // content is a ByteArray, so the log shows its identity string rather than the data. reqId
        // is logged as text.
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchGroupByBuddyJids called, content=$content, reqId=$reqId")
        dispatchToObservers { searchGroupByBuddyJids(content = content, reqId = reqId) }
    }
    
    /**
     * The List<String> is passed on as received. Observers see the same reference that was logged
     * above.
     */
    public fun On_UnArchiveChannel(value1: Int, param2: String, param3: List<String>, value4: Int, param5: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_UnArchiveChannel called, value1=$value1, param2=$param2, param3=$param3, value4=$value4, param5=$param5")
        dispatchToObservers { unArchiveChannel(value1 = value1, param2 = param2, param3 = param3, value4 = value4, param5 = param5) }
    }
    
    public fun On_UpdatedPendingContactStatus(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_UpdatedPendingContactStatus called")
        dispatchToObservers { updatedPendingContactStatus(info = info) }
    }
    
    public fun On_WebSearchByphoneNumber(phoneNumber: String, contactType: String, reqId: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_WebSearchByphoneNumber called, phoneNumber=$phoneNumber, contactType=$contactType, reqId=$reqId, result=$result")
        dispatchToObservers { webSearchByphoneNumber(phoneNumber = phoneNumber, contactType = contactType, reqId = reqId, result = result) }
    }
    
    public fun PMC_NotifyCheckInTeamChatFromMeetingChatResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyCheckInTeamChatFromMeetingChatResult called")
        dispatchToObservers { checkInTeamChatFromMeetingChatResult(data = data) }
    }
    
    public fun PMC_NotifyMeetingEnded(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyMeetingEnded called")
        dispatchToObservers { meetingEnded(data = data) }
    }
    
    public fun PMC_NotifyMeetingInfoChanged(groupID: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyMeetingInfoChanged called, groupID=$groupID")
        // This resolves to MessengerUIObserver.PMC_NotifyMeetingInfoChanged because the lambda
        // receiver is closer than the enclosing sink. Without a matching observer member, it would
        // call this method again.
        dispatchToObservers { PMC_NotifyMeetingInfoChanged(groupID = groupID) }
    }
    
    public fun PMC_NotifyOpenTeamChat(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyOpenTeamChat called")
        dispatchToObservers { openTeamChat(data = data) }
    }
    
    public fun PMC_NotifyOpenTeamChatFromMeetingChatResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyOpenTeamChatFromMeetingChatResult called")
        dispatchToObservers { openTeamChatFromMeetingChatResult(data = data) }
    }
    
    public fun PMC_NotifyTeamChatUpdated(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyTeamChatUpdated called")
        dispatchToObservers { teamChatUpdated(data = data) }
    }
    
    public fun PMC_Notify_MeetChatAtMentionSearchResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_Notify_MeetChatAtMentionSearchResult called")
        dispatchToObservers { meetChatAtMentionSearchResult(data = data) }
    }
    
    public fun ShowDBEncDialog() {
        Logger.log(tag = "ZmMessengerUISink", message = "ShowDBEncDialog called")
        // This call goes to the observer's ShowDBEncDialog through the lambda receiver. The sink's
        // own no-argument ShowDBEncDialog would otherwise match too and recurse.
        dispatchToObservers { ShowDBEncDialog() }
    }
    
    public fun SinkXmppSessionEmailNotifyInfo(info: ByteArray) {
        // Only the byte count is logged for this payload. The contents are handed to observers
        // unchanged.
        Logger.log(tag = "ZmMessengerUISink", message = "SinkXmppSessionEmailNotifyInfo called, info.size=${info.size}")
        dispatchToObservers { sinkXmppSessionEmailNotifyInfo(info = info) }
    }
    
    /**
     * This hands the implementation to implDelegate, which later delegateToImpl calls use.
     */
    public override fun inject(impl: MessengerUIEvent): Unit = implDelegate.inject(impl = impl)
    
    /**
     * Observers added here receive every later dispatchToObservers call from this sink.
     */
    public override fun observe(observer: MessengerUIObserver): Unit = observerDelegate.observe(observer = observer)
    
    public override fun unobserve(observer: MessengerUIObserver): Unit = observerDelegate.unobserve(observer = observer)
    
    /**
     * This is a plain pass-through to implDelegate. A null result is turned into a default by the
     * caller, as in On_GetNetworkConnectionType, not here.
     */
    public override fun <R> delegateToImpl(block: MessengerUIEvent.() -> R): R? {
        return implDelegate.delegateToImpl(block = block)
    }
    
    /**
     * Every On_ and PMC_ notification ends here. The block runs against each observer the
     * dispatcher currently holds.
     */
    public override fun dispatchToObservers(block: MessengerUIObserver.() -> Unit) {
        observerDelegate.dispatchToObservers(block = block)
    }
    
    /**
     * After this, On_GetNetworkConnectionType gets its value only from the fallback, as long as
     * delegateToImpl yields null without an implementation.
     */
    public override fun uninject(): Unit = implDelegate.uninject()
}
