package us.zoom.zphone.zpsi

import android.os.Handler
import android.os.Looper

/**
 * The phone pages' way to the third-party PBX integration (PSI) services of the engine: its call
 * history and the work its pages hand to the main thread.
 */
class CmmPSIServiceHelper private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmPSIServiceHelper() }

        @JvmStatic
        fun getInstance(): CmmPSIServiceHelper = INSTANCE
    }

    private val handler = Handler(Looper.getMainLooper())

    /** Runs [action] on the main thread after [delayMillis]. */
    fun postDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }

    /** The call log of the integration in use (Mitel, else Avaya), or null. */
    private fun callLogService(): us.zoom.zphone.zpsi.server.IPSICallLogService? =
        (us.zoom.proguard.PBXModuleProvider.getInstance().getMitelModule()
            ?: us.zoom.proguard.PBXModuleProvider.getInstance().getAvayaModule(false))?.getCallLogService()

    /** Entries deleted here that the engine may still list until it reloads. */
    private val removedIds = HashSet<String>()

    /** The call log, oldest first; [missedOnly]: just the missed calls. A new list each time. */
    fun getCallHistories(missedOnly: Boolean): MutableList<CallHistory> =
        (callLogService()?.getCallHistories() ?: emptyList())
            .map { CallHistory.fromProto(it) }
            .filter { it.id !in removedIds && (!missedOnly || it.isMissed) }
            .toMutableList()

    fun deleteCallHistory(id: String?): Boolean = !id.isNullOrEmpty() && deleteCallHistories(listOf(id))

    fun deleteCallHistories(ids: List<String>): Boolean = callLogService()?.deleteCallHistories(ids) ?: false

    fun removeCachedHistory(history: CallHistory?) {
        history?.id?.let { removedIds.add(it) }
        us.zoom.zphone.zpsi.server.CallHistoryUICallBack.getInstance().notifyCallHistoryChanged()
    }

    fun removeCachedHistories(histories: List<CallHistory>) {
        histories.mapNotNullTo(removedIds) { it.id }
        us.zoom.zphone.zpsi.server.CallHistoryUICallBack.getInstance().notifyCallHistoryChanged()
    }

    /** There is a call log with entries to clear. */
    fun canClearAll(): Boolean = getCallHistories(false).isNotEmpty()

    fun clearAll() {
        if (callLogService()?.clearAll() == true) {
            getCallHistories(false).mapNotNullTo(removedIds) { it.id }
            us.zoom.zphone.zpsi.server.CallHistoryUICallBack.getInstance().notifyCallHistoryChanged()
        }
    }

    /** The call log may be edited (rows deleted) when the integration has one. */
    fun isEditEnabled(): Boolean = callLogService() != null

    fun isSelectAllEnabled(): Boolean = isEditEnabled()

    fun isMultiSelectSupported(): Boolean = isEditEnabled()

    /** The phone tab's badge: the missed calls not seen yet. */
    fun getPhoneTabBadgeCount(): Int = us.zoom.zphone.server.CmmSIPCallManager.getInstance().getMissedCallCount(true)
}
