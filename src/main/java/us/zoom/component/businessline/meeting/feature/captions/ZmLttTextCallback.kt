/*
 * Takes caption events from the meeting SDK, turns each serialized CCMessage into a CaptionMessage
 * with a speaker name and avatar path, and keeps those messages in a shared CaptionSnapshot cache.
 * Each processed message sets a pending flag. A coroutine started by startListening checks that
 * flag every 500 ms and hands the cache snapshot to the CaptionListener, so a burst of messages
 * becomes one list callback. Conference status, language and user events only ask the listener to
 * refresh its state. Caption requests open a dialog built from string resources. Call
 * startListening before events are expected; stopListening unregisters, cancels the loop and
 * clears the cache.
 */
package us.zoom.component.businessline.meeting.feature.captions

import android.content.Context
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import com.belrozo.videobox.view.AvatarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.CaptionRequestDialogData
import us.zoom.proguard.CaptionSnapshot
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ParticipantInfo
import us.zoom.proguard.SimuliveHelper
import us.zoom.videomeetings.R

/**
 * One instance is registered with both the status and caption event sources. The SDK callbacks
 * change the injected cache, and the polling job reads it.
 */
internal class ZmLttTextCallback(
    private val mainScope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val callback: CaptionListener,
    private val cache: CaptionSnapshot,
    private val appContext: Context
) : ConfStatusListener, CaptionEventListener {
    
    /**
     * Handle to the polling loop launched in startListening; resetState cancels it.
     */
    private var job: Job? = null
    /**
     * handleCaptionMessage sets this after any add, update or remove it processes, and the polling
     * loop clears it after delivering a snapshot.
     */
    private var pendingUpdate = false
    
    /**
     * The loop is cancelled before the cache is emptied, so no later tick can send the emptied
     * list.
     */
    private fun resetState() {
        job?.cancel()
        cache.clear()
        pendingUpdate = false
    }

    /**
     * Events from other conference instances are dropped. A payload that fails to parse is logged
     * and swallowed, which leaves the cache and pendingUpdate unchanged.
     */
    override fun OnLTTTextMessageReceived(confInstInfo: ConfInstInfo, contentArray: ByteArray, op: Int) {
        runOnCurrentConfInst(confInstInfo) {
            try {
                // Parse CCMessage containing live transcription data
                val ccMessage = CCMessage.parseFrom(contentArray)
                val logStr = "OnLTTTextMessageReceived: content = ${ccMessage.content} " +
                        "speakerId = ${ccMessage.speakerId} " +
                        "id = ${ccMessage.id} time = ${ccMessage.time}"

                Logger2.i("ZmLttTextCallback", logStr)

                handleCaptionMessage(confInstInfo, ccMessage, op)

            } catch (e: Exception) {
                Logger2.e("ZmLttTextCallback", "OnLTTTextMessageReceived: error processing message", e)
            }
        }
    }
    
    fun startListening() {
        Logger2.i(TAG, "startListening: ")
        sdk.confEvents().statusEvents().observe(this)
        sdk.confEvents().captionEvents().observe(this)

        // Suppose ten messages arrive within one 500 ms interval: this loop makes a single
        // onMessageListChanged call for all of them. The loop ends when the job is cancelled,
        // because delay then throws CancellationException.
        job = mainScope.launch {
            while (isActive) {
                delay(500)
                if (pendingUpdate) {
                    Logger2.i(TAG, "dispatchList, message list changed")
                    callback.onMessageListChanged(cache.snapshot())
                    pendingUpdate = false
                }
            }
        }
    }
    
    /**
     * Unregistering comes first, then resetState. A later startListening therefore begins with an
     * empty list and no pending update.
     */
    fun stopListening() {
        Logger2.i(TAG, "stopListening: ")
        sdk.confEvents().captionEvents().unobserve(this)
        sdk.confEvents().statusEvents().unobserve(this)
        resetState()
    }

    /**
     * Status 7 also resets the translation host controller to 0 and dismisses any open caption
     * request dialog. Every status, including 7, then triggers refreshState.
     */
    override fun onConfStatusChanged(confInstInfo: ConfInstInfo, status: Int) {
        if (status == 7) {
            val transHost = ConfAppHub.captionUi().translationHost()
            transHost.controller().update(0)
            val requestDialog = ConfAppHub.captionUi().requestDialog()
            requestDialog.controller().dismiss()
        }
        callback.refreshState()
    }

    /**
     * Unlike handleCaptionMessage, this leaves pendingUpdate untouched, so listeners keep their
     * last snapshot until another message is processed.
     */
    fun clearCache() {
        cache.clear()
    }
    
    companion object {
        private const val TAG = "ZmLttTextCallback"
    }
    
    /**
     * The lookup order is: the host label for a simulive RS gateway; otherwise a non-empty
     * room-system message name; otherwise the participant's screen name. Each helper catches its
     * own errors, so the fallback here is reached when getParticipantInfo throws. For speakerId 42
     * the fallback is "Speaker 42".
     */
    private fun getSpeakerName(confInstType: ConfInstInfo, ccMessage: CCMessage): String {
        return try {
            val speakerInfo =
                getParticipantInfo(
                    confInstType,
                    ccMessage
                )

            if (isSimuliveRsGateway(speakerInfo)) {
                getHostDisplayName()
            } else {
                // A null or empty room-system name falls through to the participant's screen name.
                getZrMsgScreenName(confInstType, ccMessage.id)
                    ?.takeIf { it.isNotEmpty() }
                    ?: getUserScreenName(
                        speakerInfo
                    )
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "getName: error getting speaker name for msgId=${ccMessage.id}, speakerId=${ccMessage.speakerId}", e)
            "Speaker ${ccMessage.speakerId}"
        }
    }

    /**
     * Both the name lookup and the avatar lookup call this, so one message can look up the same
     * user twice.
     */
    private fun getParticipantInfo(confInstType: ConfInstInfo, ccMessage: CCMessage): ParticipantInfo {
        return ZmMeetingSDKMgr.getMeetingSdk().userModule().getUser(confInstType, ccMessage.speakerId, 0)
    }

    /**
     * Returns an empty string if there is no application instance or the string lookup throws.
     */
    private fun getHostDisplayName(): String {
        return try {
            val context = ZmBaseApplication.getInstance()
            context?.getString(R.string.zm_lbl_waiting_room_chat_title_host) ?: ""
        } catch (e: Exception) {
            Logger2.e(TAG, "getHostDisplayName: error getting host display name", e)
            ""
        }
    }

    /**
     * A null result lets getSpeakerName fall back to the participant's name.
     */
    private fun getZrMsgScreenName(confInstType: ConfInstInfo, msgId: String): String? {
        return try {
            ZmMeetingSDKMgr.getMeetingSdk().roomSystem().screenNameProvider().getZrMsgScreenName(confInstType, msgId)
        } catch (e: Exception) {
            Logger2.e(TAG, "getZRMsgScreenName: error getting ZR message screen name for msgId=$msgId", e)
            null
        }
    }

    private fun getUserScreenName(userInfo: ParticipantInfo): String {
        return try {
            ZmMeetingSDKMgr.getMeetingSdk().userModule().userHelper().getScreenName(userInfo)
        } catch (e: Exception) {
            Logger2.e(TAG, "getUserScreenName: error getting user screen name", e)
            "Unknown Speaker"
        }
    }
    
    /**
     * An avatar path is set only when canShowAvatar allows it; otherwise the path is an empty
     * string. The name is used for both arguments of setName.
     */
    private fun buildAvatarParams(confInstType: ConfInstInfo, ccMessage: CCMessage, speakerName: String): AvatarView.AvatarParams {
        val avatarParams = AvatarView.AvatarParams(0, true)
            .setName(speakerName, speakerName)

        if (ZmMeetingSDKMgr.getMeetingSdk().confModule().confStatus().canShowAvatar(confInstType)) {
            val sdkScreenNameProvider = ZmMeetingSDKMgr.getMeetingSdk().roomSystem().screenNameProvider()
            if (sdkScreenNameProvider.isZrMessage(confInstType, ccMessage.id)) {
                avatarParams.setPath(sdkScreenNameProvider.getZrMsgAvatarPath(confInstType, ccMessage.id))
            } else {
                val speakerInfo = getParticipantInfo(confInstType, ccMessage)
                avatarParams.setPath(ZmMeetingSDKMgr.getMeetingSdk().userModule().userHelper().getAvatarPath(speakerInfo))
            }
        } else {
            avatarParams.setPath("")
        }
        return avatarParams
    }

    /**
     * A null message or op 6 changes nothing and leaves pendingUpdate unset. Op 4 removes the
     * entry by id. Any other op builds a message, passes it to onNewMessage if shouldShowCaptions
     * allows, and then stores it in the cache. The cache is updated even when the callback is
     * suppressed.
     */
    private fun handleCaptionMessage(
        confInstType: ConfInstInfo,
        msg: CCMessage?,
        op: Int
    ) {
        if (msg == null || op == 6) {
            return
        }

        try {
            if (op == 4) {
                cache.removeById(msg.id)
            } else {
                val captionMessage = createCaptionMessage(confInstType, msg, op)
                
                if (captionMessage != null) {
                    dispatchCaptionMessage(op, captionMessage)
                }
                
                // Entries are keyed by msgId, so repeated ops replace the stored entry instead of
                // adding a duplicate. For example, two op 2 events for id "a" leave one entry.
                captionMessage
                    ?.let { parsedCaptionMessage ->
                        if (cache.findById(parsedCaptionMessage.msgId) != null) {
                            cache.update(parsedCaptionMessage)
                            Logger2.i(
                                TAG,
                                "onLTTTextMessageReceived: updated message ${parsedCaptionMessage.msgId}, cache size: ${cache.size()}"
                            )
                        } else {
                            cache.add(parsedCaptionMessage)
                            Logger2.i(
                                TAG,
                                "onLTTTextMessageReceived: added message ${parsedCaptionMessage.msgId}, cache size: ${cache.size()}"
                            )
                        }
                    }
            }
            // This is set even when createCaptionMessage returned null or the removed id was not
            // cached, so the next tick may resend an unchanged snapshot.
            pendingUpdate = true
        } catch (e: Exception) {
            Logger2.e(TAG, "onLTTTextMessageReceived: error processing live transcript message", e)
        }
    }
    
    /**
     * The value returned is an avatar path: the room-system message path or the participant's
     * avatar path. It is null when canShowAvatar is false.
     */
    private fun getScreenName(
        confInstType: ConfInstInfo,
        ccMessage: CCMessage
    ): String? {
        if (ZmMeetingSDKMgr.getMeetingSdk().confModule().confStatus().canShowAvatar(confInstType)) {
            val sdkScreenNameProvider = ZmMeetingSDKMgr.getMeetingSdk().roomSystem().screenNameProvider()
            if (sdkScreenNameProvider.isZrMessage(confInstType, ccMessage.id)) {
                return sdkScreenNameProvider.getZrMsgAvatarPath(confInstType, ccMessage.id)
            } else {
                val speakerInfo = getParticipantInfo(confInstType, ccMessage)
                return ZmMeetingSDKMgr.getMeetingSdk().userModule().userHelper().getAvatarPath(speakerInfo)
            }
        }
        return null
    }
    
    /**
     * Any exception while resolving names, paths or fields yields null. In that case
     * handleCaptionMessage neither dispatches nor caches anything.
     */
    private fun createCaptionMessage(
        confInstType: ConfInstInfo,
        ccMessage: CCMessage,
        opType: Int
    ): CaptionMessage? {
        return try {
            val speakerName = getSpeakerName(confInstType, ccMessage)
            val screenName = getScreenName(confInstType, ccMessage)
            val language = ccMessage.language.toInt()
            // For languages 400 and 401 the text goes to content and specialContent is false. For
            // any other language, for example 12, content is null, the text goes to
            // originalContent and specialContent is true.
            val specialContent =
                language == 400 || language == 401
            // The timestamp is ccMessage.time multiplied by 1000, so a time of 1700 becomes
            // 1700000.
            CaptionMessage(
                msgId = ccMessage.id,
                content = if (specialContent) ccMessage.content else null,
                speakerId = ccMessage.speakerId,
                speakerName = speakerName,
                timestamp = ccMessage.time * 1000L,
                language = ccMessage.language.toInt(),
                audioSpokenLanguage = ccMessage.audioLanguage.toInt(),
                specialContent = !specialContent,
                originalContent = if (!specialContent) ccMessage.content else null,
                screenName = screenName
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "createTranscriptionMessageFromCCMessage: error creating transcription message for msgId=${ccMessage.id}", e)
            null
        }
    }
    
    /**
     * Returns true only when simulive is active and the user is an RS gateway; it returns false on
     * any error.
     */
    private fun isSimuliveRsGateway(userInfo: ParticipantInfo): Boolean {
        return try {
            SimuliveHelper.isSimulive() && ZmMeetingSDKMgr.getMeetingSdk().userModule().userHelper().isRsGateway(userInfo)
        } catch (e: Exception) {
            Logger2.e(TAG, "isSimuliveRSGateway: error checking simulive RS gateway", e)
            false
        }
    }
    
    override fun onSpeakingLanguageChanged(confInstInfo: ConfInstInfo, newLanguage: Int) {
        callback.refreshState()
    }

    /**
     * With the spoken-language preference on, the title and message are the same whatever
     * enableTranslation is, and showReceiveCaption is true. With it off, translation selects the
     * combined texts. Without translation, the message is formatted with the instance's speaking
     * language name.
     */
    private fun buildRequestDialogData(
        confInstInfo: ConfInstInfo,
        userFrom: Long,
        enableTranslation: Boolean
    ): CaptionRequestDialogData {
        val isSpokenLanguageEnabled = AppPreferences.isSpokenLanguageEnabled()

        val title: String
        val message: String

        if (isSpokenLanguageEnabled) {
            title = appContext.getString(R.string.zm_dlg_on_request_cation_title_561470)
            message = appContext.getString(R.string.zm_dlg_on_request_cation_msg_561470)
        } else {
            if (enableTranslation) {
                title = appContext.getString(R.string.zm_dlg_on_request_cation_and_translation_title_561470)
                message = appContext.getString(R.string.zm_dlg_on_request_cation_and_translation_msg_561470)
            } else {
                title = appContext.getString(R.string.zm_dlg_on_request_cation_title_561470)
                message = appContext.getString(
                    R.string.zm_captions_first_toggle_on_without_translation_msg_971876,
                    CaptionPermission.getSpeakingLanguageName(confInstInfo)
                )
            }
        }

        val accept = appContext.getString(R.string.zm_fecc_btn_approve)
        val decline = appContext.getString(R.string.zm_btn_decline)

        return CaptionRequestDialogData(
            showRequestDialog = true,
            userFrom = userFrom,
            enableTranslation = enableTranslation,
            title = title,
            message = message,
            acceptButtonText = accept,
            declineButtonText = decline,
            checkboxCaption = "",
            showReceiveCaption = isSpokenLanguageEnabled
        )
    }

    private fun dispatchCaptionMessage(op: Int, captionMessage: CaptionMessage) {
        if (shouldShowCaptions(op)) {
            callback.onNewMessage(captionMessage)
        }
    }

    /**
     * Requires caption permission and an op of 1, 2, 3 or 5. isFeatureEnabled always returns true,
     * so it filters nothing; op 7, for example, returns false at isCaptionOp.
     */
    private fun shouldShowCaptions(op: Int): Boolean {
        val capPermission = CaptionPermission.isCaptionEnabled()
        if (!capPermission) {
            return false
        }

        if (!isCaptionOp(op)) {
            return false
        }

        return isFeatureEnabled()
    }

    private fun isFeatureEnabled(): Boolean {
        return true
    }

    private fun isCaptionOp(op: Int): Boolean {
        return op == 1
                || op == 2
                || op == 3
                || op == 5
    }

    /**
     * Defers to the interface default and, unlike the other language callbacks here, does not call
     * refreshState.
     */
    override fun OnASRIdentifiedSpeakingLanguage(
        confInstInfo: ConfInstInfo,
        speakingLanguage: Int
    ) {
        super.OnASRIdentifiedSpeakingLanguage(confInstInfo, speakingLanguage)
    }

    override fun OnMeetingSpeakingLanguageUpdatedByRoster(
        confInstInfo: ConfInstInfo,
        newLanguage: Int
    ) {
        callback.refreshState()
    }

    override fun onLanguageSetResult(
        confInstInfo: ConfInstInfo,
        language: Int,
        source: Int,
        success: Boolean
    ) {
        callback.refreshState()
    }

    override fun onPotentialLanguageDetected(
        confInstInfo: ConfInstInfo,
        configuredLanguage: Int,
        potentialLanguage: Int
    ) {
        super.onPotentialLanguageDetected(confInstInfo, configuredLanguage, potentialLanguage)
    }

    override fun onTranslationLanguageChanged(confInstInfo: ConfInstInfo, newLanguage: Int, oldLanguage: Int) {
        callback.refreshState()
    }

    /**
     * Unlike text messages, this is not limited to the current conference instance. Each call
     * shows the dialog again.
     */
    override fun onCaptionRequestReceived(
        confInstInfo: ConfInstInfo,
        userFrom: Long,
        enableTranslation: Boolean
    ) {
        val requestDialog = ConfAppHub.captionUi().requestDialog()
        requestDialog.controller().show(confInstInfo, buildRequestDialogData(confInstInfo, userFrom, enableTranslation))
    }

    override fun onCaptionStatusChanged(confInstInfo: ConfInstInfo) {
        super.onCaptionStatusChanged(confInstInfo)
    }

    /**
     * Only cmd 1 triggers a refresh; every other command is ignored.
     */
    override fun OnUserStatusChanged(
        confInstInfo: ConfInstInfo,
        cmd: Int,
        userID: Long,
        userAction: Int,
        isMyself: Boolean
    ) {
        if (cmd == 1) {
            callback.refreshState()
        }
    }

    // Runs the action only for events of the conference instance currently in use.
    private fun runOnCurrentConfInst(
        confInstInfo: ConfInstInfo,
        action: () -> Unit
    ) {
        // Only confInstType is compared, so any info object with a matching type passes.
        val currentConfInstType = ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo().confInstType
        if (currentConfInstType == confInstInfo.confInstType) {
            action()
        }
    }

    /**
     * This is the batch form of OnUserStatusChanged with the same rule: only userCMD 1 refreshes,
     * whatever the arrays hold.
     */
    override fun onUsersStatusChanged(
        confInstInfo: ConfInstInfo,
        userCMD: Int,
        userIDArray: LongArray,
        uniqueUserIDArray: LongArray,
        userActionArray: IntArray,
        isMyselfArray: BooleanArray
    ) {
        if (userCMD == 1) {
            callback.refreshState()
        }
    }
}
