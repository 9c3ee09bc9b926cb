/*
 * Gives one app-wide entry point for PBX call history: call logs, filters, caller IDs, blocked
 * numbers, recordings and call notes. Each public method looks up the matching service from the
 * PBX module and forwards to it. Most methods do not check the module first, so when it or the
 * service is absent they return null, false, 0 or a fixed default code. The only state kept
 * between calls is the id of the block session in use. Listeners are registered through the UI
 * sink singletons rather than through the module.
 */
package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.LazyThreadSafetyMode
import us.zoom.libtools.ZmBaseApplication
import us.zoom.module.api.IMainService
import us.zoom.proguard.CallLogFilterBean
import us.zoom.proguard.CallLogFilterItem
import us.zoom.proguard.CallerIdItem
import us.zoom.proguard.CmmSipFeatureOptions
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PhoneNumberItemBean
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.SipCallerIdManager
import us.zoom.proguard.ZmLogger
import us.zoom.proguard.ZmPhoneNumberUtils
import us.zoom.proguard.ZmStringUtils
import us.zoom.videomeetings.R
import us.zoom.zphone.server.ZPhoneServerUtils
import us.zoom.zphone.zpbx.server.CmmBlockService
import us.zoom.zphone.zpbx.server.CmmBlockSessionService
import us.zoom.zphone.zpbx.server.CmmCallNotesController

/**
 * The constructor is private, so the single instance comes from the companion's lazy holder.
 */
class PbxCallHistoryManager private constructor() {

    companion object {
        const val TAG = "CmmPbxCallHistoryNewManager"
        /**
         * SYNCHRONIZED makes concurrent first calls build only one manager; getInstance,
         * getLazyInstance and instanceValue all return this same object.
         */
        private val lazyInstance: Lazy<PbxCallHistoryManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PbxCallHistoryManager()
        }

        @JvmStatic
        fun getInstance(): PbxCallHistoryManager {
            return lazyInstance.value
        }

        /** The manager, made on first use. */
        @JvmStatic
        fun getLazyInstance(): PbxCallHistoryManager = getInstance()

        /**
         * Exposes the instance to Java callers as a getter named instanceValue.
         */
        @get:JvmName("instanceValue")
        val instance: PbxCallHistoryManager
            get() = getInstance()
    }

    /**
     * Id of the block session last resolved by getBlockSessionService. An empty value means the
     * next call resolves the default session and stores its id.
     */
    private var mSessionNumber = ""

    private fun getBlockService(): CmmBlockService? {
        val pbxModule = PBXModuleProvider.Companion.getInstance().getPbxModule()
        return pbxModule?.getBlockService()
    }

    /**
     * When no id is stored, this takes the default session and remembers its id. Otherwise it
     * looks the stored id up again. If that lookup fails, it switches to the default session and
     * overwrites the stored id, so later calls follow the new session. If the module or service is
     * missing, the id is reset to empty and null is returned.
     */
    private fun getBlockSessionService(): CmmBlockSessionService? {
        return if (ZmStringUtils.isEmptyOrNull(mSessionNumber)) {
            val blockService = getBlockService()
            val blockSessionService = blockService?.getDefaultSession()
            mSessionNumber = blockSessionService?.getSessionId() ?: ""
            blockSessionService
        } else {
            val blockService = getBlockService()
            val blockSessionService = blockService?.getSession(mSessionNumber)
            blockSessionService ?: run {
                // The stored session is gone: fall back to the default session
                val defaultBlockService = getBlockService()
                val defaultSession = defaultBlockService?.getDefaultSession()
                mSessionNumber = defaultSession?.getSessionId() ?: ""
                defaultSession
            }
        }
    }

    /**
     * These getters fetch the module again on every call and cache nothing, so a module that
     * appears or goes away is seen on the next call.
     */
    private fun getCallLogService(): CmmCallLogService? {
        val pbxModule = PBXModuleProvider.Companion.getInstance().getPbxModule()
        return pbxModule?.getCallLogService()
    }

    private fun getCallNotesController(): CmmCallNotesController? {
        val pbxModule = PBXModuleProvider.Companion.getInstance().getPbxModule()
        return pbxModule?.getCallNotesController()
    }

    private fun getRecordingService(): CmmRecordingService? {
        val pbxModule = PBXModuleProvider.Companion.getInstance().getPbxModule()
        return pbxModule?.getRecordingService()
    }

    /**
     * Clears call log, recording and block session data in that order. Each service is skipped if
     * absent. The block session step may also set mSessionNumber as a side effect.
     */
    fun clearLocalData() {
        getCallLogService()?.clearLocalData()
        getRecordingService()?.clearLocalData()
        getBlockSessionService()?.clearLocalData()
    }

    /**
     * A null filter gives null without touching the service. This goes through getCallLogView,
     * while getCallLogViewFiltered uses createCallLogView.
     */
    fun getCallLogView(filterBean: CallLogFilterBean?): CmmCallLogView? {
        return filterBean?.let {
            getCallLogService()?.getCallLogView(it.toFilterParam())
        }
    }

    /**
     * Despite the name, this saves the filter as the latest one. It returns null when there is no
     * call log service.
     */
    fun checkCallLogFilter(filterBean: CallLogFilterBean): Boolean? {
        return getCallLogService()?.saveLatestFilterParam(filterBean.toFilterParam())
    }

    fun getCallLog(callLogId: String): CmmCallLog? {
        return getCallLogService()?.getCallLogByID(callLogId)
    }

    /**
     * Builds one filter item per enabled type from the service, in service order. For example,
     * types [1, 3, 4] with caller ID filtering off give a single item for type 1. Returns null
     * only when the type list itself is unavailable. Calling getFilterBean here can persist a
     * cleaned filter.
     */
    fun getFilterItems(): ArrayList<CallLogFilterItem>? {
        val callTypes = getCallLogTypes() ?: return null
        val filterBean = getFilterBean()
        return ArrayList<CallLogFilterItem>().apply {
            callTypes.forEach { type ->
                // Type 3 is never offered here; type 4 only when caller ID filtering is enabled
                if (type != 3 && (type != 4 || CmmSipFeatureOptions.isCallerIdFilterEnabled())) {
                    add(CallLogFilterItem().apply {
                        setType(type)
                        // Type 4 counts as selected when any caller ID is chosen. Every other type
                        // counts as selected when it is in the bean's selected types.
                        setSelected(if (type == 4) filterBean.getSelectedCallerIds().isNotEmpty() else filterBean.getSelectedTypes().contains(type))
                    })
                }
            }
        }
    }

    /**
     * The same list feeds both getFilterItems and isBlockedTypeEnabled.
     */
    fun getCallLogTypes(): IntArray? {
        return getCallLogService()?.getEnabledFilterList()
    }

    /**
     * Returns null when the feature is off, when there is no cloud PBX, or when there are no
     * caller IDs. Otherwise it returns the usable caller IDs followed by the user's own extension.
     */
    fun getCallerIdList(): ArrayList<CallerIdItem>? {
        if (!CmmSipFeatureOptions.isCallerIdFilterEnabled()) return null

        val pbxModule = ZPhoneServerUtils.getCloudPbx() ?: return null
        val sipCallerIdProtos = SipCallerIdManager.getInstance().getCallerIdList()

        if (sipCallerIdProtos.isNullOrEmpty()) return null

        return ArrayList<CallerIdItem>().apply {
            val userExtension = pbxModule.getExtensionNumber()
            val blockAnonymous = SipCallerIdManager.getInstance().isBlockTypeHidden()

            // An entry is dropped if its number is null, if it is locked, or if hidden blocking is
            // on and the entry is of block type.
            sipCallerIdProtos.forEach { callerIdProto ->
                if (callerIdProto?.number == null || (blockAnonymous && callerIdProto.isTypeBlock) || callerIdProto.isModeLocked) {
                    return@forEach
                }

                val displayNumber = callerIdProto.displayNumber
                // Entries whose display number equals the user's extension are skipped here, so
                // the extension appears only once, as the last item. For example, with extension
                // "100" and entries "100" and "200", the result is [200, 100].
                if (displayNumber != userExtension) {
                    add(CallerIdItem().apply {
                        setName(callerIdProto.getName())
                        setDisplayNumber(displayNumber)
                        setFormattedNumber(ZmPhoneNumberUtils.formatNumber(displayNumber))
                        setExtensionId(callerIdProto.sourceExtensionId)
                    })
                }
            }

            // Add user extension at the end if applicable
            if (!userExtension.isNullOrEmpty()) {
                add(CallerIdItem().apply {
                    setDisplayNumber(userExtension)
                    setName(ZmBaseApplication.getContext()?.getString(R.string.zm_title_extension_35373))
                    setFormattedNumber(userExtension)
                    setExtensionId(pbxModule.getExtensionId())
                })
            }
        }
    }

    /**
     * Starts from the last saved filter, or from a new bean if none exists. The extra-filter flag
     * is recomputed on every call from three checks that must all pass.
     */
    fun getFilterBean(): CallLogFilterBean {
        val filterBean = getCallLogService()?.getLastFilterParam()?.let { CallLogFilterBean.fromFilterParam(it) } ?: CallLogFilterBean()
        filterBean.setExtraFilterEnabled(
            ZPhoneServerUtils.isExtraFilterSupported() && CmmSipFeatureOptions.isExtraFilterFeatureOn() &&
                CmmSipFeatureOptions.isExtraFilterPolicyOn()
        )
        // Type 0 is stripped from the selection. Only when it was actually present is the cleaned
        // bean saved back through checkCallLogFilter, so a plain read can write the stored filter.
        if (filterBean.getSelectedTypes().remove(0)) {
            checkCallLogFilter(filterBean)
        }
        return filterBean
    }

    /**
     * Returns 0 both when the list is empty and when the service is absent.
     */
    fun getCallLogCount(): Int {
        return getCallLogService()?.getCallLogCount() ?: 0
    }

    fun hasBlockedNumbers(): Boolean {
        return getBlockService()?.hasBlockedNumbers() == true
    }

    /**
     * Needs both the feature option and type 3 among the enabled filter types. A null type list
     * yields false.
     */
    fun isBlockedTypeEnabled(): Boolean {
        return CmmSipFeatureOptions.isBlockedCallLogEnabled() && (getCallLogTypes()?.any { it == 3 } == true)
    }

    /**
     * The false argument is passed through to the service unchanged.
     */
    fun hasMoreCallLogs(): Boolean {
        return getCallLogService()?.isOldCallLogExist(false) == true
    }

    /**
     * Same order and same session side effect as clearLocalData, but it calls the services' reset
     * methods instead.
     */
    fun resetLocalData() {
        getCallLogService()?.resetLocalData()
        getRecordingService()?.resetLocalData()
        getBlockSessionService()?.resetLocalData()
    }

    /**
     * Unlike getCallLogView, this takes a non-null filter and asks the service to create the view.
     */
    fun getCallLogViewFiltered(filterBean: CallLogFilterBean): CmmCallLogView? {
        return getCallLogService()?.createCallLogView(filterBean.toFilterParam())
    }

    fun isTrashEnabled(isTrash: Boolean): Boolean {
        return getCallLogService()?.isTrashEnabled(isTrash) == true
    }

    /**
     * Asks the service to clear the unread count, then removes missed call notifications through
     * the main service. The second step runs even when the call log service is absent.
     */
    fun clearMissedCallNotifications() {
        getCallLogService()?.requestClearUnreadCount()
        ServiceLocator.getInstance().getService(IMainService::class.java)?.removeAllMissCallNotifications()
    }

    fun clearCallNotes() {
        getCallNotesController()?.clearCallNotes()
    }

    fun getCallLogDetail(callLogId: String): CallLogEntry? {
        return getCallLogService()?.getCallLogProtoByID(callLogId)
    }

    /**
     * A null id returns null without looking up the recording service.
     */
    fun getRecordingFileItem(recordingId: String?): PhoneProtos.CmmSIPMediaFileItemProto? {
        return recordingId?.let { getRecordingService()?.getRecordingFileItem(it) }
    }

    fun getRecording(recordingId: String?): CmmCallRecording? {
        return recordingId?.let { getRecordingService()?.getRecording(it) }
    }

    /**
     * An empty number and a missing block service both return 0, so callers cannot tell them apart
     * from a real status of 0.
     */
    fun getNumberBlockStatus(number: String?): Int {
        return if (number.isNullOrEmpty()) 0
        else getBlockService()?.getNumberBlockStatus(number) ?: 0
    }

    /**
     * Empty ids return false without asking the service.
     */
    fun hasRecordingFile(recordingId: String?): Boolean {
        return if (recordingId.isNullOrEmpty()) false
        else getRecordingService()?.hasRecordingFile(recordingId) == true
    }

    fun setCallLogsTrashed(idList: MutableList<String>, isTrash: Boolean): Boolean {
        return getCallLogService()?.setCallLogsTrashed(idList, isTrash) == true
    }

    /**
     * The fallback here is 2, not 0. The same holds for getNumberBlockState, while
     * getBlockedNumberStatus falls back to 0.
     */
    fun getNumberBlockType(number: String?): Int {
        return if (number.isNullOrEmpty()) 2
        else getBlockService()?.getNumberBlockType(number) ?: 2
    }

    fun deleteCallLogs(idList: MutableList<String>): Boolean {
        return getCallLogService()?.deleteCallLogs(idList) == true
    }

    /**
     * A null filter or a missing service both give false.
     */
    fun hasCallLogsWithFilter(filterBean: CallLogFilterBean?): Boolean {
        return filterBean != null && getCallLogService()?.hasCallLogsWithFilter(filterBean.toFilterParam()) == true
    }

    fun getBlockedNumberStatus(number: String?): Int {
        return if (number.isNullOrEmpty()) 0
        else getBlockService()?.getBlockedNumberStatus(number) ?: 0
    }

    /**
     * Does nothing unless number, name and contact id are all non-empty. The non-null assertions
     * below rely on that check.
     */
    fun updateCallLogContact(phoneNumber: String?, newName: String?, contactId: String?, needUpdateTrash: Boolean) {
        if (ZmStringUtils.isEmptyOrNull(phoneNumber) || ZmStringUtils.isEmptyOrNull(newName) || ZmStringUtils.isEmptyOrNull(contactId)) return
        getCallLogService()?.applyNewNameForSpecificNumber(phoneNumber!!, newName!!, contactId!!, needUpdateTrash)
    }

    /**
     * Returns null when there is no block session, so callers can tell whether the call was made.
     */
    fun blockNumbers(numbers: MutableList<String>): Unit? {
        return getBlockSessionService()?.blockNumbers(numbers)
    }

    fun clearBlockedSession(): Unit? {
        return getBlockSessionService()?.clearBlockedSession()
    }

    /**
     * Listener registration goes through the sink singletons and does not depend on the PBX module
     * lookup.
     */
    fun removeCallLogListener(listener: CmmCallLogServiceSinkUI.IZPBXCallLogUIListener) {
        CmmCallLogServiceSinkUI.getInstance().removeListener(listener)
    }

    fun removeRecordingListener(listener: CmmRecordingServiceSinkUI.IZPBXRecordingUIListener) {
        CmmRecordingServiceSinkUI.getInstance().removeListener(listener)
    }

    /**
     * Requires a non-empty number and a reachable network; otherwise it returns false before
     * building the request. The number is sent as given, without the normalization used when
     * blocking.
     */
    fun unblockPhoneNumber(bean: PhoneNumberItemBean?): Boolean {
        val phoneNumber = bean?.getNumber()
        if (phoneNumber.isNullOrEmpty() || bean == null) return false

        ZmLogger.log(TAG, "unblockPhoneNumber, number:$phoneNumber")

        if (!NetworkUtils.isNetworkAvailable(ZmBaseApplication.getContext())) return false

        // The request wraps a single number in a one-item list.
        val paramProto = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
            .setT(2)
            .setPhoneNumber(phoneNumber)
            .setOwnerName(ZmStringUtils.safeString(bean.getOwnerName()))
            .build()

        val paramProtoList = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
            .addAllParams(ArrayList<PhoneProtos.CmmSIPCallUnblockNumberParam>().apply {
                add(paramProto)
            })
            .build()

        return getCallLogService()?.unblockPhoneNumber(paramProtoList) == true
    }

    /**
     * Empty trace ids give null without asking the controller.
     */
    fun getCallNote(traceId: String?): PhoneProtos.CallNoteProto? {
        return if (traceId.isNullOrEmpty()) null
        else getCallNotesController()?.getCallNote(traceId)
    }

    fun addCallLogListener(listener: CmmCallLogServiceSinkUI.IZPBXCallLogUIListener) {
        CmmCallLogServiceSinkUI.getInstance().addListener(listener)
    }

    fun removeRecording(recordingId: String?) {
        recordingId?.let { getRecordingService()?.removeRecording(it) }
    }

    fun addRecordingListener(listener: CmmRecordingServiceSinkUI.IZPBXRecordingUIListener) {
        CmmRecordingServiceSinkUI.getInstance().addListener(listener)
    }

    /**
     * Same as blockPhoneNumberWithComment with an empty comment.
     */
    fun blockPhoneNumber(bean: PhoneNumberItemBean?, reason: String?): Boolean {
        return blockPhoneNumberWithComment(bean, reason, "")
    }

    /**
     * Unlike unblockPhoneNumber, this has no network check. The number is normalized, and the
     * owner name, reason and comment each pass through safeString before going into the request.
     */
    fun blockPhoneNumberWithComment(bean: PhoneNumberItemBean?, reason: String?, comment: String?): Boolean {
        val phoneNumber = bean?.getNumber()
        if (phoneNumber.isNullOrEmpty() || bean == null) return false

        val paramProto = PhoneProtos.CmmSIPCallBlockNumberParam.newBuilder()
            .setT(2)
            .setOwnerName(ZmStringUtils.safeString(bean.getOwnerName()))
            .setPhoneNumber(ZmPhoneNumberUtils.normalizeNumber(phoneNumber))
            .setReason(ZmStringUtils.safeString(reason))
            .setComment(ZmStringUtils.safeString(comment))
            .build()

        // Logs the whole built request, including the number and the reason.
        ZmLogger.log(TAG, "blockPhoneNumber, param: $paramProto")

        val paramProtoList = PhoneProtos.CmmSIPCallBlockNumberParamList.newBuilder()
            .addAllParams(ArrayList<PhoneProtos.CmmSIPCallBlockNumberParam>().apply {
                add(paramProto)
            })
            .build()

        return getCallLogService()?.blockPhoneNumber(paramProtoList) == true
    }

    /**
     * Falls back to 2 for an empty number or a missing service, like getNumberBlockType.
     */
    fun getNumberBlockState(number: String?): Int {
        return if (number.isNullOrEmpty()) 2
        else getBlockService()?.getNumberBlockState(number) ?: 2
    }

    fun updateTrashState(isTrash: Boolean): Boolean {
        return getCallLogService()?.updateTrashState(isTrash) == true
    }

    /**
     * Mirrors blockNumbers on the current block session and returns null when that session is
     * missing.
     */
    fun unblockNumbers(numbers: MutableList<String>): Unit? {
        return getBlockSessionService()?.unblockNumbers(numbers)
    }

    /**
     * Empty trace ids are ignored silently.
     */
    fun removeCallNote(traceId: String?) {
        if (!traceId.isNullOrEmpty()) {
            getCallNotesController()?.removeCallNote(traceId)
        }
    }

    /**
     * Builds the same one-item unblock request as unblockPhoneNumber, with the same checks, but
     * sends it to the not-spam call instead.
     */
    fun markPhoneNumberNotSpam(bean: PhoneNumberItemBean?): Boolean {
        val phoneNumber = bean?.getNumber()
        if (phoneNumber.isNullOrEmpty() || bean == null) return false

        ZmLogger.log(TAG, "markPhoneNumbersNotSpam, number:$phoneNumber")

        if (!NetworkUtils.isNetworkAvailable(ZmBaseApplication.getContext())) return false

        val paramProto = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
            .setT(2)
            .setPhoneNumber(phoneNumber)
            .setOwnerName(ZmStringUtils.safeString(bean.getOwnerName()))
            .build()

        val paramProtoList = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
            .addAllParams(ArrayList<PhoneProtos.CmmSIPCallUnblockNumberParam>().apply {
                add(paramProto)
            })
            .build()

        return getCallLogService()?.markPhoneNumbersNotSpam(paramProtoList) == true
    }

    /**
     * Checks for an empty id, unlike removeRecording, which only skips null ids.
     */
    fun removeRecordingFile(recordingId: String?) {
        if (!recordingId.isNullOrEmpty()) {
            getRecordingService()?.removeRecordingFile(recordingId)
        }
    }

    /**
     * Asks the service whether this single log matches the filter. A missing service counts as not
     * matching.
     */
    fun applyFilterToCallLog(callLog: CmmCallLog, paramBean: CallLogFilterBean): Boolean {
        return getCallLogService()?.isCallLogInFilter(callLog, paramBean.toFilterParam()) == true
    }

    /**
     * Both ids must be non-null; empty strings still pass through.
     */
    fun linkRecordingToCallLog(recordingId: String?, callLogId: String?) {
        if (recordingId != null && callLogId != null) {
            getRecordingService()?.linkRecordingToCallLog(recordingId, callLogId)
        }
    }

    fun setTrashMode(isTrash: Boolean): Boolean {
        return getCallLogService()?.setTrashMode(isTrash) == true
    }

    /**
     * A null param is forwarded unchanged to the service.
     */
    fun setTranscriptLanguage(param: PhoneProtos.CmmSIPCallTranscriptLangParam?): Boolean {
        return getRecordingService()?.setTranscriptLanguage(param) == true
    }

    /**
     * Empty trace ids return false.
     */
    fun hasCallNote(traceId: String?): Boolean {
        return if (traceId.isNullOrEmpty()) false
        else getCallNotesController()?.hasCallNote(traceId) == true
    }

    /**
     * A null note returns false before the controller is looked up.
     */
    fun saveCallNote(callNoteProto: PhoneProtos.CallNoteProto?): Boolean {
        return callNoteProto != null && getCallNotesController()?.saveCallNote(callNoteProto) == true
    }
}
