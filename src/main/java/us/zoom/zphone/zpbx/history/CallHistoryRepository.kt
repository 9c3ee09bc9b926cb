package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.BlockNumberInfo
import us.zoom.proguard.CallLogFilterBean
import us.zoom.proguard.PhoneNumberItemBean

/**
 * Where the call-history page reads and changes the engine's call log: the rows of the current
 * filter, recordings, blocking and spam marks, missed-call clearing.
 */
class CallHistoryRepository private constructor() {
    companion object {
        private val INSTANCE: CallHistoryRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallHistoryRepository() }

        @JvmStatic
        fun getInstance(): CallHistoryRepository = INSTANCE
    }

    /** The filter the list is read with, and whether the trash is on. */
    class HistoryConfig(val filterBean: CallLogFilterBean, val isTrashEnabled: Boolean)

    private val manager: PbxCallHistoryManager
        get() = PbxCallHistoryManager.getInstance()

    private var historyConfig: HistoryConfig? = null

    /** Reads the filter and trash option again from the engine. */
    fun reload() {
        historyConfig = HistoryConfig(manager.getFilterBean(), manager.isTrashEnabled(false))
    }

    fun getHistoryConfig(): HistoryConfig = historyConfig ?: HistoryConfig(manager.getFilterBean(), manager.isTrashEnabled(false)).also { historyConfig = it }

    /** The rows of the call log under [filterBean] (in the trash when [inTrash]), newest first as the engine keeps them. */
    fun loadCallLogs(filterBean: CallLogFilterBean, inTrash: Boolean): List<CallHistoryItem> {
        val view = manager.getCallLogViewFiltered(filterBean) ?: return emptyList()
        val items = ArrayList<CallHistoryItem>()
        for (i in 0 until view.getCount()) {
            val id = view.getCallLogIdAt(i) ?: continue
            val entry = manager.getCallLogDetail(id) ?: continue
            if (entry.proto.isDeleted == inTrash) items.add(CallHistoryItem.fromEntry(entry))
        }
        return items
    }

    fun getCallLog(callLogId: String): CallHistoryItem? = manager.getCallLogDetail(callLogId)?.let { CallHistoryItem.fromEntry(it) }

    fun hasMore(): Boolean = manager.hasMoreCallLogs()

    fun getMediaFileProto(recordingId: String?): PhoneProtos.CmmSIPMediaFileItemProto? = manager.getRecordingFileItem(recordingId)

    fun unblockNumber(info: BlockNumberInfo): Boolean =
        manager.unblockPhoneNumber(PhoneNumberItemBean(info.getNumber(), info.getDisplayName()))

    fun unmarkSpamNumber(info: BlockNumberInfo): Boolean =
        manager.markPhoneNumberNotSpam(PhoneNumberItemBean(info.getNumber(), info.getDisplayName()))

    fun clearMissedCalls() {
        manager.clearMissedCallNotifications()
    }

    /** Moves the logs to the trash ([toTrash]) or deletes them for good. */
    fun deleteCallLogs(ids: List<String>, toTrash: Boolean): Boolean =
        if (toTrash) manager.setCallLogsTrashed(ids.toMutableList(), true) else manager.deleteCallLogs(ids.toMutableList())

    fun recoverCallLogs(ids: List<String>): Boolean = manager.setCallLogsTrashed(ids.toMutableList(), false)

    fun getNumberBlockType(number: String?): Int = manager.getNumberBlockType(number)
}
