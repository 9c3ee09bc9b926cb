/*
 * Keeps one process-wide cache of conference info per call id and exposes recording and merge
 * queries and actions to UI code. init subscribes to the conference-controller and button-service
 * callbacks, and uninit unsubscribes and clears all state. Controller callbacks update the cache
 * and then post notifications to the registered UI listeners on the Main dispatcher.
 * toggleRecording sets a pending flag and presses the recording button through
 * CmmAvayaServiceHelper. The button result for that button clears the flag and notifies listeners.
 * mergeCall validates both call ids against the cache before delegating to the conference
 * controller.
 */
package us.zoom.zphone.zpsi.server.avaya

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import us.zoom.proguard.AvayaConferenceInfo
import us.zoom.proguard.Logger
import us.zoom.proguard.PBXModuleProvider

internal class CmmAvayaConferenceHelper private constructor() {

    /**
     * Holds an entry for a call only after the controller reports info for it. The entry is
     * removed when that call is the destination of a successful merge, and the whole map is
     * cleared on uninit.
     */
    private val conferenceInfos = ConcurrentHashMap<String, AvayaConferenceInfo>()
    private val uiListeners = mutableSetOf<ConferenceUIListener>()

    /**
     * Set to true when toggleRecording sends a button request. It is cleared when the recording
     * button's result arrives, or right away if no recording button is found.
     */
    private var pendingRecording = false

    companion object {
        private const val TAG = "CmmAvayaConferenceHelper"
        private val INSTANCE: CmmAvayaConferenceHelper by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmAvayaConferenceHelper()
        }
        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /**
     * Every method has an empty default, so implementers override only the callbacks they need.
     */
    interface ConferenceUIListener {
        fun onMergeCallCompleted(success: Boolean) {}
        fun onMergeCallResult(success: Boolean, srcCallId: String, dstCallId: String) {}
        fun onRecordingStateChanged(callId: String, isRecording: Boolean, isInitiator: Boolean) {}
    }

    /* ============ Lifecycle ============ */

    fun init() {
        Logger.info(TAG, "init")
        IAvayaConferenceControllerListenerUI.instance.addListener(controllerListener)
        IAvayaButtonServiceListenerUI.getInstance().addListener(buttonObListener)
    }

    fun uninit() {
        Logger.info(TAG, "unInit")
        IAvayaConferenceControllerListenerUI.instance.removeListener(controllerListener)
        IAvayaButtonServiceListenerUI.getInstance().removeListener(buttonObListener)
        // Registered UI listeners are dropped too, so they must add themselves again after the
        // next init.
        conferenceInfos.clear()
        uiListeners.clear()
        pendingRecording = false
    }

    /* ============ Conference Service API ============ */

    fun shouldEnableRecordingButton(callId: String?): Boolean {
        val info = getConferenceInfo(callId)
        if (info == null) {
            Logger.debug(TAG, "shouldEnableRecordingButton: no conference info")
            return true
        }
        if (!info.isRecording()) {
            Logger.debug(TAG, "shouldEnableRecordingButton: enabled for start")
            return true
        }

        // If recording and not initiator- button should be disabled
        val enabled = info.isInitiator()
        Logger.debug(
            TAG,
            "shouldEnableRecordingButton: ${if (enabled) "enabled" else "disabled"} for stop " +
                    "(isInitiator=${info.isInitiator()})"
        )
        return enabled
    }

    fun isRecording(callId: String?) = getConferenceInfo(callId)?.isRecording() ?: false

    fun hasParties(callId: String?): Boolean {
        if (callId.isNullOrEmpty()) return false

        // True only when cached info exists with a party count above zero; a count of 0 yields
        // false.
        return conferenceInfos[callId]?.getPartyCount()?.let { it > 0 } ?: false
    }

    fun getPartyCount(callId: String?) = getConferenceInfo(callId)?.getPartyCount() ?: 0

    fun getParties(callId: String?): List<AvayaParticipant> {
        val info = getConferenceInfo(callId)
        return info?.getParties() ?: emptyList()
    }

    fun isInitiator(callId: String?) = getConferenceInfo(callId)?.isInitiator() ?: false

    @Synchronized
    fun addUIListener(listener: ConferenceUIListener) {
        uiListeners.add(listener)
        Logger.debug(TAG, "addUIListener: ${listener::class.java.simpleName}, total=${uiListeners.size}")
    }

    @Synchronized
    fun removeUIListener(listener: ConferenceUIListener) {
        uiListeners.remove(listener)
        Logger.debug(TAG, "removeUIListener: ${listener::class.java.simpleName}, total=${uiListeners.size}")
    }

    /**
     * Returns false for a null or empty id, a non-initiator trying to stop, or a missing recording
     * button. Otherwise it returns setLampState's result. For example, recording=true with
     * initiator=true gives newState=false, which turns the lamp off.
     */
    fun toggleRecording(callId: String?): Boolean {
        if (callId.isNullOrEmpty()) {
            Logger.warn(TAG, "toggleRecording: invalid call ID")
            return false
        }

        val info = getConferenceInfo(callId)
        val newState = when {
            info == null -> true  // Not in conference- start
            !info.isRecording() -> true      // Not recording- start
            info.isInitiator() -> false      // Recording + initiator- stop
            else -> {
                Logger.warn(TAG, "toggleRecording: only initiator can stop recording")
                return false
            }
        }

        if (info != null) {
            Logger.info(TAG, "toggleRecording: callId=$callId, enable=$newState")
        }

        // The flag is set before the button lookup, which is why the fallback branch below has to
        // clear it again.
        pendingRecording = true

        val serviceHelper = CmmAvayaServiceHelper.getInstance()
        val buttonId = findRecordingButtonId() ?: run { pendingRecording = false; return false }
        return serviceHelper.setLampState(buttonId, enable = newState)
    }

    /* ============ Callback Handlers ============ */

    private fun handleMergeCallResult(success: Boolean, srcCallId: String, dstCallId: String) {
        Logger.info(TAG, "handleMergeCallResult: success=$success, src=$srcCallId, dst=$dstCallId")

        if (success) {
            // Destination call in the merged conference
            conferenceInfos.remove(dstCallId)
        }

        // Listeners are notified through a new coroutine on the Main dispatcher, so they run after
        // this method returns.
        CoroutineScope(Dispatchers.Main).launch {
            notifyMergeCallResult(success, srcCallId, dstCallId)
        }
    }

    private fun handleConferenceInfoUpdated(callId: String, info: AvayaConferenceInfo) {
        Logger.info(
            TAG,
            "handleConferenceInfoUpdated: callId=$callId, partyCount=${info.getPartyCount()}, " +
                    "isRecording=${info.isRecording()}, isInitiator=${info.isInitiator()}"
        )

        val oldInfo = conferenceInfos[callId]
        // Notification fires on the first info for a call, or when the recording or initiator flag
        // differs. A change that affects only the party count does not notify.
        val recordingStateChanged = oldInfo?.let {
            it.isRecording() != info.isRecording() || it.isInitiator() != info.isInitiator()
        } ?: true

        // The new info is stored before the notification is posted, so listeners that call
        // getConferenceInfo see the updated value.
        conferenceInfos[callId] = info

        CoroutineScope(Dispatchers.Main).launch {
            if (recordingStateChanged) {
                notifyRecordingStateChanged(callId, info.isRecording(), info.isInitiator())
            }
        }
    }

    /* ============ Helpers ============ */

    fun mergeCall(srcCallId: String?, dstCallId: String?): Boolean {
        // Returns false if validation fails or no controller is available. Otherwise it returns
        // the controller's mergeCall result.
        val validation = validateMerge(srcCallId, dstCallId)
        if (!validation.isSuccess) {
            Logger.warn(TAG, "mergeCall failed: $validation")
            return false
        }

        val conferenceController = getConferenceController()
        if (conferenceController == null) {
            Logger.warn(TAG, "mergeCall: conference controller not available")
            return false
        }

        return conferenceController.mergeCall(srcCallId, dstCallId)
    }

    /**
     * Example results: source in a conference and destination a plain call gives SUCCESS. Only the
     * destination in a conference gives CONFERENCE_MUST_BE_SOURCE. Both in conferences gives
     * CANNOT_MERGE_TWO_CONFERENCES. Neither in a conference also gives SUCCESS.
     */
    fun validateMerge(srcCallId: String?, dstCallId: String?): AvayaMergeValidationResult {
        if (srcCallId.isNullOrEmpty() || dstCallId.isNullOrEmpty()) {
            return AvayaMergeValidationResult.INVALID_CALL_IDS
        }

        val srcHasConference = hasActiveConference(srcCallId)
        val dstHasConference = hasActiveConference(dstCallId)

        return when {
            srcHasConference && dstHasConference -> AvayaMergeValidationResult.CANNOT_MERGE_TWO_CONFERENCES
            dstHasConference -> AvayaMergeValidationResult.CONFERENCE_MUST_BE_SOURCE
            else -> AvayaMergeValidationResult.SUCCESS
        }
    }

    /**
     * Here an active conference means cached info with at least one party.
     */
    fun hasActiveConference(callId: String?): Boolean {
        if (callId == null || callId.isEmpty()) {
            return false
        }

        return hasParties(callId)
    }

    fun getConferenceInfo(callId: String?): AvayaConferenceInfo? {
        return if (callId.isNullOrEmpty()) null else conferenceInfos[callId]
    }

    private fun findRecordingButtonId(): String? {
        // The button is looked up again on every call rather than cached, so the result follows
        // the helper's current button set.
        val recordingButton = CmmAvayaServiceHelper.getInstance().findButtonByFunction(9)
        return recordingButton?.getButtonId()
    }

    /**
     * Runs synchronously on the caller's thread, unlike the controller callbacks, which are posted
     * to Main. It reports through onMergeCallCompleted.
     */
    fun onButtonToggled(success: Boolean) {
        pendingRecording = false
        notifyMergeCallResult(success)
    }

    fun isRecordingPending() = pendingRecording

    private fun getConferenceController(): IAvayaConferenceController? {
        // Returns null when either the Avaya module or its conference controller is unavailable.
        return PBXModuleProvider.getInstance().getAvayaModule(false)?.getConferenceController()
    }

    private fun notifyRecordingStateChanged(callId: String, isRecording: Boolean, isInitiator: Boolean) {
        Logger.debug(
            TAG,
            "notifyRecordingStateChanged: callId=$callId, recording=$isRecording, initiator=$isInitiator"
        )

        // Each listener's exception is caught and logged so the remaining listeners are still
        // notified.
        uiListeners.forEach { listener ->
            try {
                listener.onRecordingStateChanged(callId, isRecording, isInitiator)
            } catch (e: Exception) {
                Logger.error(TAG, "notifyRecordingStateChanged: listener error", e)
            }
        }
    }

    private fun notifyMergeCallResult(success: Boolean) {
        Logger.debug(TAG, "notifyMergeCallResult: success=$success")

        uiListeners.forEach { listener ->
            try {
                listener.onMergeCallCompleted(success)
            } catch (e: Exception) {
                Logger.error(TAG, "notifyMergeCallResult: listener error", e)
            }
        }
    }

    private fun notifyMergeCallResult(success: Boolean, srcCallId: String, dstCallId: String) {
        Logger.debug(
            TAG,
            "notifyMergeCallResult: success=$success, src=$srcCallId, dst=$dstCallId"
        )

        uiListeners.forEach { listener ->
            try {
                listener.onMergeCallResult(success, srcCallId, dstCallId)
            } catch (e: Exception) {
                Logger.error(TAG, "notifyMergeCallResult: listener error", e)
            }
        }
    }

    /**
     * Results for buttons other than the current recording button are ignored.
     */
    private val buttonObListener = object : IAvayaButtonServiceListenerUI.ButtonServiceListener() {
        override fun onButtonActionResult(
            buttonId: String,
            success: Boolean,
            errorCode: Int,
            extraWarnings: Map<Int, Int>
        ) {
            if (buttonId == findRecordingButtonId()) {
                onButtonToggled(success)
            }
        }
    }

    /**
     * Forwards controller callbacks to the handlers above, which update the cache before notifying
     * UI listeners.
     */
    private val controllerListener = object :
        IAvayaConferenceControllerListenerUI.IAvayaConferenceControllerListener {
        override fun OnConferenceInfoUpdated2(callId: String, info: AvayaConferenceInfo) {
            handleConferenceInfoUpdated(callId, info)
        }

        override fun OnMergeCallResult2(success: Boolean, srcCallId: String, dstCallId: String) {
            handleMergeCallResult(success, srcCallId, dstCallId)
        }
    }
}
