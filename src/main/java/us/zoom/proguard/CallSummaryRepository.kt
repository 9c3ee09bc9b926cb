package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.server.ISIPAICompanionEventSinkUI

/**
 * The AI summaries of calls that the engine delivered (onCallSummaryDetail), by summary id: their
 * title, language and status.
 */
class CallSummaryRepository private constructor() {
    companion object {
        private val INSTANCE: CallSummaryRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CallSummaryRepository() }

        @JvmStatic
        fun getInstance(): CallSummaryRepository = INSTANCE
    }

    class SummaryInfo(private val detail: PhoneProtos.CallSummaryDetailProto) {
        fun getSummaryTitle(): String? = detail.title

        fun getLanguage(): String? = detail.language.ifEmpty { null }

        fun getStatus(): Int = detail.status
    }

    private val summaries = HashMap<String, SummaryInfo>()

    init {
        ISIPAICompanionEventSinkUI.getInstance().addListener(object : ISIPAICompanionEventSinkUI.SimpleListener() {
            override fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {
                if (result == 0 && detail != null) put(detail)
            }
        })
    }

    @Synchronized
    fun put(detail: PhoneProtos.CallSummaryDetailProto) {
        if (detail.id.isNotEmpty()) summaries[detail.id] = SummaryInfo(detail)
    }

    @Synchronized
    fun getSummary(summaryId: String?): SummaryInfo? = summaryId?.let { summaries[it] }

    /** The summary's status; 0 when none was delivered. */
    fun getStatus(summaryId: String?): Int = getSummary(summaryId)?.getStatus() ?: 0
}
