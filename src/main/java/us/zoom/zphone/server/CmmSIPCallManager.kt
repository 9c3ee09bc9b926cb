package us.zoom.zphone.server

import android.content.Context
import android.widget.Toast
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.FormatPolicy
import us.zoom.proguard.Logger2
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.ToastUtil2

/**
 * The phone calls and the one in the foreground, as the native phone engine knows them; the calls a
 * peer asks to move into a meeting are kept here with that meeting. The engine reports call and
 * meeting events through the listener sinks, which hand them here first.
 */
class CmmSIPCallManager private constructor() {
    companion object {
        private const val TAG = "CmmSIPCallManager"
        private val INSTANCE: CmmSIPCallManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmSIPCallManager() }

        @JvmStatic
        fun getInstance(): CmmSIPCallManager = INSTANCE

        /** The chat engine's messenger (the signed-in user and buddies), or null before it is up. */
        @JvmStatic
        fun getZoomMessenger(): us.zoom.zmsg.ptapp.trigger.ZoomMessenger? =
            us.zoom.zimmsg.module.ZimMsgModule.getInstance().zoomMessenger

        @JvmStatic
        private external fun getPbxServerUrlImpl(): String?

        @JvmStatic
        private external fun callNumberImpl(number: String, displayName: String): Boolean

        @JvmStatic
        private external fun getCallIdsImpl(): Array<String>?

        @JvmStatic
        private external fun getMyDisplayNumberImpl(callId: String): String?

        @JvmStatic
        private external fun getPeerNumberImpl(callId: String): String?

        @JvmStatic
        private external fun isTransferCallImpl(callId: String): Boolean

        @JvmStatic
        private external fun hasOtherJoinedImpl(callId: String): Boolean

        @JvmStatic
        private external fun isCallingOutImpl(callId: String): Boolean

        @JvmStatic
        private external fun getCurrentCallIdImpl(): String?

        @JvmStatic
        private external fun onHybridVideoRequestedImpl()

        @JvmStatic
        private external fun isPickerDisabledImpl(): Boolean

        @JvmStatic
        private external fun isServiceStoppedImpl(): Boolean

        @JvmStatic
        private external fun getServiceErrorMessageImpl(): String?
    }

    private val calls = LinkedHashMap<String, SIPCallItem>()
    private var countryCode: Int = 0
    private var meetingState: Int = 0

    private val callStateMonitor = SipCallStateMonitor()

    fun addCallStateListener(listener: SipCallStateMonitor.Listener) = callStateMonitor.addListener(listener)

    fun removeCallStateListener(listener: SipCallStateMonitor.Listener) = callStateMonitor.removeListener(listener)

    /** Chat mail can't be used: the account's chat-mail option is off. */
    fun isChatMailUnavailable(): Boolean = !us.zoom.proguard.FaxFeatureFlags.isChatMailEnabled()

    /** A call is active while the engine has a foreground call. */
    /** The current call is a push-to-talk talk (the engine plays channels as calls). */
    fun isP2TCall(): Boolean = isP2TCallImpl()

    private external fun isP2TCallImpl(): Boolean

    /** Any phone call exists, in whatever state. */
    fun isCallExists(): Boolean = !getCallIdsImpl().isNullOrEmpty()

    /** Plays the engine's sound [fileName] of type [type] on [route]; the engine reports it to IAudioControllerEventSinkUI. */
    fun playSound(fileName: String, type: Int, route: Int, volume: Float): Boolean = playSoundImpl(fileName, type, route, volume)

    private external fun playSoundImpl(fileName: String, type: Int, route: Int, volume: Float): Boolean

    fun hasActiveCall(): Boolean {
        val active = !getCurrentCallId().isNullOrEmpty()
        callStateMonitor.onCallStateChanged(active)
        return active
    }

    /** False, after telling the user, when there is no network to reach the phone service. */
    fun checkNetworkAvailable(context: Context?): Boolean {
        if (context != null && NetworkUtils.isNetworkAvailable(context)) return true
        context?.let { showErrorMessage(it.getString(us.zoom.videomeetings.R.string.zm_mm_msg_network_unavailable)) }
        return false
    }

    /** The engine's foreground call, or null when there is none. */
    fun getCurrentCallId(): String? = getCurrentCallIdImpl()

    /** Tells the phone engine that a contact-center hybrid video is asked for (the call gives way to it). */
    fun onHybridVideoRequested() = onHybridVideoRequestedImpl()

    /** True while a phone call is going on. */
    val isSIPCallInProgress: Boolean
        get() = hasActiveCall()

    /** Tells the user of a phone error (a long toast). */
    fun showToast(message: CharSequence?) {
        ToastUtil2.showToast(message, Toast.LENGTH_SHORT)
    }

    fun showErrorMessage(message: CharSequence?) {
        ToastUtil2.showToast(message, Toast.LENGTH_LONG)
    }

    /** An error dialog (title, message, OK) on the front page; a toast of the message when no page is in front. */
    /** As showErrorDialog(title, message); [errorId] tells which error it is (shown the same). */
    fun showErrorDialog(title: String?, message: String?, errorId: Int) {
        showErrorDialog(title, message)
    }

    fun showErrorDialog(title: String?, message: String?) {
        val activity = us.zoom.uicommon.activity.ZMActivity.getFrontActivity()
        if (activity == null || activity.isFinishing) {
            showErrorMessage(message)
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun getCurrentCallItem(): SIPCallItem? = getCurrentCallId()?.let { id -> calls.getOrPut(id) { SIPCallItem(id) } }

    fun getCallItemByCallID(callId: String?): SIPCallItem? = callId?.let { calls[it] }

    fun getCallItem(callId: String?): SIPCallItem? = getCallItemByCallID(callId)

    fun getCallItemByCallId(callId: String?): SIPCallItem? = getCallItemById(callId)

    /** The recently dialed contacts the engine last sent (ZoomMessengerBuddyGroupUI). */
    var recentDialContacts: com.belrozo.videobox.ptapp.PTAppProtos.UCSDialContactListProto? = null
        private set

    fun cacheRecentDialContacts(list: com.belrozo.videobox.ptapp.PTAppProtos.UCSDialContactListProto) {
        recentDialContacts = list
    }

    /** Asks the engine for the recently dialed contacts; they come to ZoomMessengerBuddyGroupUI. */
    fun requestRecentDialContacts(): String? = requestRecentDialContactsImpl()

    private external fun requestRecentDialContactsImpl(): String?

    /** The calls the engine holds now (the current one, held ones, incoming ones). */
    fun getAllCalls(): List<SIPCallItem> =
        (getCallIdsImpl() ?: emptyArray()).map { id -> calls.getOrPut(id) { SIPCallItem(id) } }

    /** [callId]'s call while the engine still holds it. */
    fun getCallItemById(callId: String?): SIPCallItem? =
        if (callId.isNullOrEmpty() || getCallIdsImpl()?.contains(callId) != true) null else calls.getOrPut(callId) { SIPCallItem(callId) }

    /** The number the peer of [call] sees as this user's (the line it was placed on). */
    fun getMyDisplayNumber(context: Context?, call: SIPCallItem?): String? =
        call?.let { getMyDisplayNumberImpl(it.getCallID()) }

    /** The number at the other end of [callId]. */
    fun getPeerNumber(callId: String?): String? = if (callId.isNullOrEmpty()) null else getPeerNumberImpl(callId)

    /** [call] is being transferred to another party. */
    fun isTransferCall(call: SIPCallItem?): Boolean = call != null && isTransferCallImpl(call.getCallID())

    /** A third party has joined [callId] (monitor, barge). */
    fun hasOtherJoined(callId: String?): Boolean = !callId.isNullOrEmpty() && hasOtherJoinedImpl(callId)

    /** [callId] was placed by this user and is not answered yet. */
    fun isCallingOut(callId: String?): Boolean = !callId.isNullOrEmpty() && isCallingOutImpl(callId)

    /** Asks the engine to end the call ([reason]: why); false when it has no such call. */
    fun hangupCall(callId: String?, reason: Int): Boolean = !callId.isNullOrEmpty() && hangupCallImpl(callId, reason)

    /** Leaves a conference call, leaving the others in it ([reason]: why). */
    fun leaveCall(callId: String?, reason: Int): Boolean = !callId.isNullOrEmpty() && leaveCallImpl(callId, reason)

    private external fun hangupCallImpl(callId: String, reason: Int): Boolean

    private external fun leaveCallImpl(callId: String, reason: Int): Boolean

    fun getCountryCode(): Int = countryCode

    /** The base URL of the phone (PBX) server of this account, or null when the engine has none. */
    fun getPbxServerUrl(): String? = getPbxServerUrlImpl()

    fun getMeetingState(): Int = meetingState

    /** Phone calls need the build's phone (PBX) feature. */
    fun isCallingSupported(): Boolean = FormatPolicy.isFeatureEnabled("pbx")

    fun isSipCallEnabled(): Boolean = isCallingSupported()

    /** The phone is restricted where the build has no phone (PBX) feature. */
    fun isPhoneRestricted(): Boolean = !isCallingSupported()

    /** The cloud phone system (and its extensions and direct numbers) is the build's phone (PBX) feature. */
    fun isCloudPBXEnabled(): Boolean = isCallingSupported()

    /** Internal (SIP) numbers come with the phone feature too. */
    fun isInternalNumberEnabled(): Boolean = isCallingSupported()

    fun isSipCallRestricted(): Boolean = isPhoneRestricted()

    /** The account's policy turns off picking a contact's number (to call or forward to), as the engine says. */
    fun isPickerDisabled(): Boolean = isPickerDisabledImpl()

    /** Readies the engine's fax service before a fax page reads or asks anything. */
    fun initFax() = us.zoom.proguard.FaxManager.initialize()

    /** Fax is restricted unless the engine has it on for this account. */
    fun isFaxRestricted(): Boolean = !us.zoom.proguard.FaxFeatureFlags.isEnabled()

    fun updateISOCountryCode(info: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, countryCode: Int) {
        Logger2.info(TAG, "updateISOCountryCode %d", countryCode)
        this.countryCode = countryCode
    }

    fun handleMeetingStateChanged(state: Int) {
        meetingState = state
    }

    /** The peer asks to move the call into a meeting, named by its number or else its PMI link. */
    fun handleJoinMeetingRequest(callId: String?, meetingNum: Long, pmiLink: String?, pwd: String?, type: Int) {
        if (callId.isNullOrEmpty()) return
        val call = calls.getOrPut(callId) { SIPCallItem(callId) }
        call.meetingNum = meetingNum
        call.meetingPmiLink = pmiLink
        call.meetingPwd = pwd
        call.meetingRequestType = type
        call.isMeetingJoined = false
    }

    fun handleMeetingStartedResult(callId: String?, meetingNum: Long, pwd: String?, isOk: Boolean) {
        val call = getCallItemByCallID(callId) ?: return
        if (isOk) {
            call.meetingNum = meetingNum
            call.meetingPwd = pwd
        } else {
            clearMeeting(call)
        }
    }

    fun handlePeerJoinMeetingResult(callId: String?, meetingNum: Long, result: Int) {
        val call = getCallItemByCallID(callId) ?: return
        if (result == 0) call.meetingNum = meetingNum else clearMeeting(call)
    }

    fun handleMeetingJoinedResult(callId: String?, isOk: Boolean) {
        val call = getCallItemByCallID(callId) ?: return
        if (isOk) call.isMeetingJoined = true else clearMeeting(call)
    }

    fun handleMeetingCancelResult(callId: String?, result: Int) {
        getCallItemByCallID(callId)?.let { clearMeeting(it) }
    }

    fun handleEndMeetingNotification(callId: String?) {
        getCallItemByCallID(callId)?.let { clearMeeting(it) }
    }

    /** A call may be placed: the account has phone calling. */
    fun canMakeCall(context: android.content.Context?): Boolean = context != null && isCallingSupported()

    /** Asks the engine to call [number] (shown as [displayName]); false when it refuses or there is no number. */
    fun callNumber(number: String?, displayName: String?): Boolean =
        !number.isNullOrEmpty() && callNumberImpl(number, displayName ?: "")


    private fun clearMeeting(call: SIPCallItem) {
        call.meetingNum = 0L
        call.meetingPmiLink = null
        call.meetingPwd = null
        call.meetingRequestType = 0
        call.isMeetingJoined = false
    }

    /** The user's VIP group (the first the messenger has), or null without one. */
    fun getVipGroup(messenger: us.zoom.zmsg.ptapp.trigger.ZoomMessenger): us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup? =
        messenger.getVipGroups()?.firstOrNull()?.let { us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup(it, it) }

    /** A phone contact's numbers by label, as a VIP group item takes them. */
    fun getLabelledPhones(contact: us.zoom.business.buddy.model.ZmContact): Map<String, String> =
        contact.phoneNumberList.mapIndexed { index, number -> "phone${index + 1}" to number }.toMap()

    /** VIP contacts are on while the messenger has a VIP group. */
    fun isVipContactEnabled(): Boolean = !vipGroups().isNullOrEmpty()

    fun canCreateVipContact(): Boolean = isVipContactEnabled()

    /** A call to [number] is not allowed: the account forbids calls, or the number is empty. */
    fun isCallRestricted(context: Context?, number: String?): Boolean =
        number.isNullOrEmpty() || us.zoom.proguard.PhoneActionHelper.isCallRestricted()

    /** The VIP groups the contact may be added to: the messenger's VIP groups (none without a contact). */
    fun getVipGroupsToAdd(item: us.zoom.zmsg.model.ZmBuddyMetaInfo?): List<us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup>? =
        if (item == null) null else vipGroups()

    /** The VIP groups the contact may be removed from. */
    fun getVipGroupsToRemove(item: us.zoom.zmsg.model.ZmBuddyMetaInfo?): List<us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup>? =
        if (item == null) null else vipGroups()

    private fun vipGroups(): List<us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup>? =
        us.zoom.zimmsg.module.IMModule.getInstance().zoomMessenger?.getVipGroups()?.map { us.zoom.zmsg.ptapp.jnibean.ZoomBuddyGroup(it, it) }

    private val networkStatusReceiver = us.zoom.libtools.receiver.NetworkStatusReceiver()

    fun addNetworkStatusListener(listener: us.zoom.libtools.receiver.NetworkStatusReceiver.NetworkStatusListener?) =
        networkStatusReceiver.addListener(listener)

    fun removeNetworkStatusListener(listener: us.zoom.libtools.receiver.NetworkStatusReceiver.NetworkStatusListener?) =
        networkStatusReceiver.removeListener(listener)

    fun addListener(listener: CmmSIPCallListener.SIPCallListener?) = CmmSIPCallListener.add(listener)

    fun removeListener(listener: CmmSIPCallListener.SIPCallListener?) = CmmSIPCallListener.remove(listener)

    fun addSipCallListener(listener: CmmSIPCallListener.SIPCallListener?) = addListener(listener)

    fun removeSipCallListener(listener: CmmSIPCallListener.SIPCallListener?) = removeListener(listener)

    /** The third-party PBX integration in use: the Mitel module, else the Avaya one; null for none. */
    private fun psiModule(): us.zoom.zphone.zpsi.server.IPSIModule? =
        us.zoom.proguard.PBXModuleProvider.getInstance().getMitelModule()
            ?: us.zoom.proguard.PBXModuleProvider.getInstance().getAvayaModule(false)

    /** Phone calls go through a third-party PBX integration (Mitel or Avaya). */
    fun isPSIMode(): Boolean = psiModule() != null

    /** Phone calls go through the Mitel integration. */
    fun isMitelMode(): Boolean = us.zoom.proguard.PBXModuleProvider.getInstance().getMitelModule() != null

    /** The engine has stopped the phone service. */
    fun isServiceStopped(): Boolean = isServiceStoppedImpl()

    /** A third-party PBX integration is there and its service runs. */
    fun isPSIOnline(): Boolean = psiModule() != null && !isServiceStopped()

    /** The phone service's current error, as the engine words it; null or empty for none. */
    fun getErrorMessage(): String? = getServiceErrorMessageImpl()

    fun hasErrorMessage(): Boolean = !getErrorMessage().isNullOrEmpty()

    /** Missed calls not seen yet; [includePSI]: those of the third-party PBX call log. */
    fun getMissedCallCount(includePSI: Boolean): Int =
        if (includePSI && psiModule() != null) us.zoom.zphone.zpsi.server.CallHistoryMgr.getInstance().getMissedCallCount() else 0

    fun isSipPhoneEnabled(): Boolean = isSipCallEnabled()

    /** The account may not use phone features (calling is not part of it). */
    fun isPhoneFeatureRestricted(): Boolean = isPhoneRestricted()

    /** Phone calls are blocked while the service is stopped. */
    fun isSipCallBlocked(): Boolean = isServiceStopped()

    /** A phone action (call, delete, clear) may be done now: calling is available and there is a network. */
    fun isPhoneOperationAllowed(context: Context?): Boolean =
        !isPhoneFeatureRestricted() && !isSipCallBlocked() && checkNetworkAvailable(context)

    /** True while a phone call is going on. */
    val isInCall: Boolean
        get() = hasActiveCall()
}
