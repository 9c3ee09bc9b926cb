/*
 * Wraps one native call-log service, which is addressed by a Long handle, and passes each request
 * to a private external function. Every public method first checks the handle against 0. NONE is
 * 0, so NONE.toLong() and 0L are the same test. When the handle is 0, the method returns null,
 * false, 0 or nothing without reaching native code. Protobuf messages go down as byte arrays.
 * Native results come back either as Long handles wrapped in CmmCallLog or CmmCallLogView, where 0
 * means none, or as bytes parsed back into protos. Events are wired through the
 * CmmCallLogServiceSinkUI singleton: setEventSink initializes and registers it, and
 * removeEventSink unregisters and uninitializes it.
 */
package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CallLogConverter
import us.zoom.proguard.CallLogFilterParam
import us.zoom.proguard.Logger2
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * The handle is set once at construction and never changed in this class; a handle of 0 makes
 * every method return its default without touching native code.
 */
class CmmCallLogService(private val nativeHandle: Long) {

    /**
     * [common]
     * create a view object(CmmCallLogView) in c++ with given filter params
     * [urgency] NORMAL
     *
     * @param filterParam
     * @return
     */
    fun createCallLogView(filterParam: PhoneProtos.CmmCallLogFilterParamProto?): CmmCallLogView? {
        // A null filter is rejected before serialization, so native code never receives bytes for
        // a missing filter.
        if (nativeHandle == NONE.toLong() || filterParam == null) {
            return null
        }
        val filterParamBytes = filterParam.toByteArray()
        // The native side returns the new view's handle: 0 means no view was made and gives null,
        // and any other value is wrapped as is.
        val callLogViewHandle = createCallLogViewImpl(nativeHandle, filterParamBytes)
        return if (callLogViewHandle == NONE.toLong()) null else {
            CmmCallLogView(callLogViewHandle)
        }
    }

    /**
     * [common]
     * Destroys the view identified by the given filter parameters in c++.
     * [urgency] NORMAL
     *
     * @param filterParam The filter parameters used to identify the view to destroy.
     * @return the result reported by the native layer
     */
    fun destroyCallLogView(filterParam: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        // No view handle is passed here; the native layer identifies the view to destroy by the
        // serialized filter bytes alone.
        return if (nativeHandle == NONE.toLong() || filterParam == null) {
            false
        } else {
            val filterParamBytes = filterParam.toByteArray()
            destroyCallLogViewImpl(nativeHandle, filterParamBytes)
        }
    }


    /**
     * Returns the handle unchanged, which is 0 when the service has no native object.
     */
    fun getNativeHandle(): Long {
        return nativeHandle
    }

    /**
     * Unlike getCallLogByID, which wraps a native handle, this copies the log out as protobuf
     * bytes and converts it with CallLogConverter into a CallLogEntry.
     */
    fun getCallLogProtoByID(id: String): CallLogEntry? {
        if (nativeHandle == 0L) {
            return null
        }
        val logBuffer = getCallLogProtoByIDImpl(nativeHandle, id)
        // Null and zero-length buffers both mean no log; checking the size first keeps parseFrom
        // from turning empty bytes into a default proto.
        if (logBuffer == null || logBuffer.size == 0) {
            return null
        }
        try {
            val calllog = PhoneProtos.CmmCallLogProto.parseFrom(logBuffer)
            return CallLogConverter.fromProto(calllog)
        } catch (e: InvalidProtocolBufferException) {
            // A malformed buffer is logged and falls through to the null return below, so callers
            // see a parse error the same way as a missing log.
            Logger2.error("CmmCallLogService", e, "getCallLogProtoByID: parse failed")
        }
        return null
    }


    /**
     * Unregisters only while the sink singleton reports itself initialized; otherwise the call
     * does nothing.
     */
    fun removeEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        val sinkUI: CmmCallLogServiceSinkUI = CmmCallLogServiceSinkUI.Companion.getInstance()
        if (sinkUI.initialized()) {
            // The sink's native handler is read and unregistered while the sink is still
            // initialized, and only afterwards is the sink uninitialized.
            removeEventSinkImpl(nativeHandle, sinkUI.getMNativeHandler())
            sinkUI.nativeUninit()
        }
    }


    fun requestClearUnreadCount(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestClearUnreadCountImpl(nativeHandle)
    }


    fun requestRecoverAllCallLog(): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestRecoverAllCallLogImpl(nativeHandle)
    }


    fun setEventSink() {
        if (nativeHandle == 0L) {
            return
        }
        // This is the same singleton that removeEventSink uses, here typed through its
        // ISIPBaseListenerUI interface.
        val sinkUI: ISIPBaseListenerUI = CmmCallLogServiceSinkUI.Companion.getInstance()
        // A sink that is already initialized is registered without calling init again.
        if (sinkUI.initialized()) {
            setEventSinkImpl(nativeHandle, sinkUI.getMNativeHandler())
            return
        }
        val result = sinkUI.init()
        // A result of 0 from init leaves the sink unregistered, and the caller is not told, since
        // this method returns nothing.
        if (result != NONE.toLong()) {
            setEventSinkImpl(nativeHandle, sinkUI.getMNativeHandler())
        }
    }

    /**
     * [common] create common call log view
     */
    fun getCallLogView(filterParam: PhoneProtos.CmmCallLogFilterParamProto?): CmmCallLogView? {
        // Takes the same steps as createCallLogView but calls getCallLogViewImpl; a returned
        // handle of 0 gives null.
        if (nativeHandle == 0L || filterParam == null) {
            return null
        }
        val filterParamBuf = filterParam.toByteArray()
        val handle = getCallLogViewImpl(nativeHandle, filterParamBuf)
        return if (handle == 0L) null else {
            CmmCallLogView(handle)
        }
    }

    /**
     * Reads the stored filter as bytes and wraps the parsed proto in CallLogFilterParam; null,
     * empty or unparsable data all yield null.
     */
    fun getLastFilterParam(): CallLogFilterParam? {
        if (nativeHandle == 0L) {
            return null
        }
        val data = getLastFilterParamImpl(nativeHandle)
        if (data == null || data.size == 0) {
            return null
        }
        try {
            val filterParam = PhoneProtos.CmmCallLogFilterParamProto.parseFrom(data)
            return CallLogFilterParam(filterParam)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error("CmmCallLogService", e, "[getFilterParam]exception")
        }
        return null
    }


    /**
     * Both arguments are non-null. The call log goes down by its native handle and the filter as
     * serialized bytes, so the match is decided in native code.
     */
    fun isCallLogInFilter(callLog: CmmCallLog, proto: PhoneProtos.CmmCallLogFilterParamProto): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        val nativeCallLog = callLog.getNativeHandle()
        val filterParamBuf = proto.toByteArray()
        return isCallLogInFilterImpl(nativeHandle, nativeCallLog, filterParamBuf)
    }


    /**
     * A returned handle of 0 means no match and gives null; otherwise a new CmmCallLog wrapper is
     * built around the handle on each call.
     */
    fun getCallLogBySummaryID(id: String): CmmCallLog? {
        if (nativeHandle == 0L) {
            return null
        }
        val nativeCallLog = getCallLogBySummaryIDImpl(nativeHandle, id)
        return if (nativeCallLog == 0L) {
            null
        } else {
            CmmCallLog(nativeCallLog)
        }
    }


    /**
     * Returns false without a native call when the filter is null or the handle is 0; otherwise it
     * returns the native result.
     */
    fun saveLatestFilterParam(filterParam: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        if (nativeHandle == 0L || filterParam == null) {
            return false
        }
        val filterParamBuf = filterParam.toByteArray()
        return saveLatestFilterParamImpl(nativeHandle, filterParamBuf)
    }

    /**
     * [common] Returns the unread call log count.
     */
    fun getUnreadCount(): Int {
        // 0 comes back both for a zero handle and for no unread logs, so a caller can't tell the
        // two apart from the value.
        return if (nativeHandle == 0L) {
            0
        } else getUnreadCountImpl(nativeHandle)
    }

    /**
     * [common] Returns the filter list from the c++ layer.
     */
    fun getEnabledFilterList(): IntArray? {
        // The native function is declared to return a non-null IntArray, so null here comes only
        // from a zero handle.
        if (nativeHandle == 0L) {
            return null
        }
        return getEnabledFilterListImpl(nativeHandle)
    }

    /**
     * @param isTrash if true trash ,else normal call log data
     */
    fun requestClearCallLog(isTrash: Boolean): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return requestClearCallLogImpl(nativeHandle, isTrash)
    }

    /**
     * get common call log by call log id
     */
    fun getCallLogByID(id: String): CmmCallLog? {
        // Same lookup pattern as getCallLogBySummaryID, but keyed by call log id; 0 from native
        // code gives null.
        if (nativeHandle == 0L) {
            return null
        }
        val nativeCallLog = getCallLogByIDImpl(nativeHandle, id)
        return if (nativeCallLog == 0L) {
            null
        } else {
            CmmCallLog(nativeCallLog)
        }
    }

    /**
     * sync call log list by filter param
     *
     * @param filterParam the param to filter call log list
     */
    fun requestSyncCallLogData(filterParam: PhoneProtos.CmmCallLogFilterParamProto?): Boolean {
        // A null filter returns false rather than starting a sync with no filter.
        if (nativeHandle == 0L || filterParam == null) {
            return false
        }
        val filterParamBuf = filterParam.toByteArray()
        return requestSyncCallLogDataImpl(nativeHandle, filterParamBuf)
    }


    /**
     * The id list is handed to native code as a Kotlin List without conversion, and an empty list
     * is forwarded as is.
     */
    fun requestDeleteCallLog(idList: List<String>, isTrash: Boolean): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else requestDeleteCallLogImpl(nativeHandle, idList, isTrash)
    }


    fun requestRecoverCallLog(idList: List<String>): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else requestRecoverCallLogImpl(nativeHandle, idList)
    }


    /**
     * The null check on params comes before the handle check; either one returns false, and
     * otherwise params go down as protobuf bytes.
     */
    fun unblockPhoneNumber(params: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {
        if (params == null) {
            return false
        }
        return if (nativeHandle == 0L) {
            false
        } else unblockPhoneNumberImpl(nativeHandle, params.toByteArray())
    }


    /**
     * Mirrors unblockPhoneNumber, using the block parameter list and blockPhoneNumberImpl.
     */
    fun blockPhoneNumber(params: PhoneProtos.CmmSIPCallBlockNumberParamList?): Boolean {
        if (params == null) {
            return false
        }
        return if (nativeHandle == 0L) {
            false
        } else blockPhoneNumberImpl(nativeHandle, params.toByteArray())
    }


    fun isOldRecordingExist(isTrash: Boolean): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else isOldRecordingExistImpl(nativeHandle, isTrash)
    }


    /**
     * Takes the same unblock parameter list type as unblockPhoneNumber but calls its own native
     * entry.
     */
    fun markPhoneNumbersNotSpam(params: PhoneProtos.CmmSIPCallUnblockNumberParamList?): Boolean {
        if (params == null) {
            return false
        }
        return if (nativeHandle == 0L) {
            false
        } else markPhoneNumbersNotSpamImpl(nativeHandle, params.toByteArray())
    }


    /**
     * isTrash chooses which list native code checks; a zero handle gives false.
     */
    fun isOldCallLogExist(isTrash: Boolean): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else isOldCallLogExistImpl(nativeHandle, isTrash)
    }


    /**
     * Has no result: with a zero handle it returns silently, and otherwise all four values,
     * needUpdateTrash included, go to native code unchanged.
     */
    fun applyNewNameForSpecificNumber(
        phoneNumber: String,
        newName: String,
        contactId: String,
        needUpdateTrash: Boolean
    ) {
        if (nativeHandle == 0L) {
            return
        }
        applyNewNameForSpecificNumberImpl(nativeHandle, phoneNumber, newName, contactId, needUpdateTrash)
    }


    /**
     * NONE.toLong() is 0L, so this is the same zero-handle test the other methods write as 0L.
     */
    fun createTaskByServiceHub(callLogId: String): Boolean {
        return if (nativeHandle == NONE.toLong()) {
            false
        } else createTaskByServiceHubImpl(nativeHandle, callLogId)
    }


    /**
     * stepId is forwarded together with callLogId; false comes either from a zero handle or from
     * the native result.
     */
    fun viewTaskByServiceHub(callLogId: String, stepId: String): Boolean {
        return if (nativeHandle == NONE.toLong()) {
            false
        } else viewTaskByServiceHubImpl(nativeHandle, callLogId, stepId)
    }

    /** Drops the call logs kept on this device (as on sign-out). */
    fun clearLocalData() {
        // Returns nothing, so a native failure is not visible to the caller.
        if (nativeHandle != 0L) clearLocalDataImpl(nativeHandle)
    }

    /** Forgets the loaded call logs so that they are read again. */
    fun resetLocalData() {
        if (nativeHandle != 0L) resetLocalDataImpl(nativeHandle)
    }

    /**
     * Returns 0 for a zero handle and otherwise the native count.
     */
    fun getCallLogCount(): Int = if (nativeHandle == 0L) 0 else getCallLogCountImpl(nativeHandle)

    /** @param isTrash if true the trash list, else the normal call log list */
    fun isTrashEnabled(isTrash: Boolean): Boolean = nativeHandle != 0L && isTrashEnabledImpl(nativeHandle, isTrash)

    /** Asks the AI companion for the call's summary; the answer comes through ISIPAICompanionEventSinkUI. */
    fun requestCallSummary(callLogId: String): Boolean =
        nativeHandle != 0L && requestCallSummaryImpl(nativeHandle, callLogId)

    /**
     * The && short-circuits, so with a zero handle the filter is never serialized. Unlike most
     * filter methods here, this parameter can't be null.
     */
    fun hasCallLogsWithFilter(filterParam: PhoneProtos.CmmCallLogFilterParamProto): Boolean =
        nativeHandle != 0L && hasCallLogsWithFilterImpl(nativeHandle, filterParam.toByteArray())

    /** Moves the call logs to the trash (isTrash) or back out of it. */
    fun setCallLogsTrashed(idList: List<String>, isTrash: Boolean): Boolean =
        nativeHandle != 0L && setCallLogsTrashedImpl(nativeHandle, idList, isTrash)

    /**
     * Unlike requestDeleteCallLog, this takes no isTrash flag and calls a separate native
     * function.
     */
    fun deleteCallLogs(idList: List<String>): Boolean = nativeHandle != 0L && deleteCallLogsImpl(nativeHandle, idList)

    /**
     * Forwards isTrash to its own native entry; false on a zero handle, since && skips the call.
     */
    fun updateTrashState(isTrash: Boolean): Boolean = nativeHandle != 0L && updateTrashStateImpl(nativeHandle, isTrash)

    /**
     * Same short-circuit shape as updateTrashState, with a different native function.
     */
    fun setTrashMode(isTrash: Boolean): Boolean = nativeHandle != 0L && setTrashModeImpl(nativeHandle, isTrash)

    /**
     * Each external function takes the service handle first, and no public method in this class
     * calls one with a zero handle.
     */
    private external fun clearLocalDataImpl(nativeHandle: Long)
    private external fun resetLocalDataImpl(nativeHandle: Long)
    private external fun getCallLogCountImpl(nativeHandle: Long): Int
    private external fun isTrashEnabledImpl(nativeHandle: Long, isTrash: Boolean): Boolean
    private external fun requestCallSummaryImpl(nativeHandle: Long, callLogId: String): Boolean
    private external fun hasCallLogsWithFilterImpl(nativeHandle: Long, byteData: ByteArray): Boolean
    private external fun setCallLogsTrashedImpl(nativeHandle: Long, idList: List<String>, isTrash: Boolean): Boolean
    private external fun deleteCallLogsImpl(nativeHandle: Long, idList: List<String>): Boolean
    private external fun updateTrashStateImpl(nativeHandle: Long, isTrash: Boolean): Boolean
    private external fun setTrashModeImpl(nativeHandle: Long, isTrash: Boolean): Boolean

    // native method
    private external fun createCallLogViewImpl(nativeHandler: Long, byteData: ByteArray): Long
    /**
     * Takes only the filter bytes, with no view handle, matching destroyCallLogView above.
     */
    private external fun destroyCallLogViewImpl(nativeHandler: Long, byteData: ByteArray): Boolean
    /**
     * May return null; getLastFilterParam treats null and empty arrays alike.
     */
    private external fun getLastFilterParamImpl(nativeHandler: Long): ByteArray?
    private external fun saveLatestFilterParamImpl(nativeHandler: Long, byteData: ByteArray): Boolean
    private external fun getUnreadCountImpl(nativeHandler: Long): Int
    /**
     * Declared non-null, which is why getEnabledFilterList adds no check after the call.
     */
    private external fun getEnabledFilterListImpl(nativeHandler: Long): IntArray
    private external fun requestClearCallLogImpl(nativeHandler: Long, isTrash: Boolean): Boolean
    private external fun getCallLogViewImpl(nativeHandler: Long, byteData: ByteArray): Long
    /**
     * The second Long is a CmmCallLog native handle, not the service handle.
     */
    private external fun isCallLogInFilterImpl(
        nativeHandler: Long, nativeCallLog: Long,
        byteData: ByteArray
    ): Boolean

    private external fun getCallLogByIDImpl(nativeHandler: Long, id: String): Long
    /**
     * The second Long is the sink's native handler from getMNativeHandler, used both here and by
     * removeEventSinkImpl.
     */
    private external fun setEventSinkImpl(nativeHandler: Long, nativeSinkUI: Long)
    private external fun removeEventSinkImpl(nativeHandler: Long, nativeSinkUI: Long)
    private external fun requestSyncCallLogDataImpl(nativeHandler: Long, byteData: ByteArray): Boolean

    private external fun requestDeleteCallLogImpl(
        nativeHandle: Long, idList: List<String>,
        isTrash: Boolean
    ): Boolean

    private external fun requestRecoverCallLogImpl(
        nativeHandle: Long,
        idList: List<String>
    ): Boolean

    private external fun requestRecoverAllCallLogImpl(nativeHandle: Long): Boolean

    private external fun unblockPhoneNumberImpl(nativeHandle: Long, params: ByteArray): Boolean

    private external fun blockPhoneNumberImpl(nativeHandle: Long, params: ByteArray): Boolean
    private external fun isOldRecordingExistImpl(nativeHandle: Long, isTrash: Boolean): Boolean
    private external fun markPhoneNumbersNotSpamImpl(nativeHandle: Long, params: ByteArray): Boolean
    private external fun isOldCallLogExistImpl(nativeHandle: Long, isTrash: Boolean): Boolean
    private external fun applyNewNameForSpecificNumberImpl(
        nativeHandle: Long,
        phoneNumber: String,
        newName: String,
        contactId: String,
        needUpdateTrash: Boolean
    )

    /**
     * Returns a raw call log handle, with 0 for none, which getCallLogBySummaryID wraps.
     */
    private external fun getCallLogBySummaryIDImpl(nativeHandler: Long, id: String): Long
    private external fun requestClearUnreadCountImpl(nativeHandler: Long): Boolean

    private external fun createTaskByServiceHubImpl(nativeHandle: Long, callLogId: String): Boolean

    private external fun viewTaskByServiceHubImpl(
        nativeHandle: Long, callLogId: String,
        stepId: String
    ): Boolean

    /**
     * get call log proto bytes by id
     */
    private external fun getCallLogProtoByIDImpl(nativeHandle: Long, id: String): ByteArray?

    companion object {
        const val TAG = "CmmCallLogService"
        // Marks an absent native object, both for this service's handle and for view handles
        // returned from native code.
        const val NONE = 0
    }
}
