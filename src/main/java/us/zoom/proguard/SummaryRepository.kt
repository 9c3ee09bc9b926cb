package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.server.ISIPAICompanionEventSinkUI

/**
 * The AI summaries of calls that the engine delivered (onCallSummaryDetail), by summary id, and the
 * requests about a summary that go to the engine (its answers come to ISIPAICompanionEventSinkUI).
 */
class SummaryRepository private constructor() {
    companion object {
        private val INSTANCE: SummaryRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SummaryRepository() }

        @JvmStatic
        fun getInstance(): SummaryRepository = INSTANCE
    }

    private val summaries = HashMap<String, CallSummaryDetailBean>()

    init {
        ISIPAICompanionEventSinkUI.getInstance().addListener(object : ISIPAICompanionEventSinkUI.SimpleListener() {
            override fun onCallSummaryDetail(result: Int, reqId: String?, detail: PhoneProtos.CallSummaryDetailProto?) {
                if (result == 0 && detail != null) put(detail)
            }
        })
    }

    @Synchronized
    fun put(detail: PhoneProtos.CallSummaryDetailProto) {
        if (detail.id.isNotEmpty()) summaries[detail.id] = CallSummaryDetailBean(detail)
    }

    @Synchronized
    fun getSummary(summaryId: String?): CallSummaryDetailBean? = summaryId?.let { summaries[it] }

    /** The summary's status; 0 when none was delivered. */
    fun getStatus(summaryId: String?): Int = getSummary(summaryId)?.getStatus() ?: 0

    /** Asks the engine for the summary's detail. */
    fun requestCallSummaryDetail(summaryId: String?): Boolean =
        summaryId != null && requestCallSummaryDetailImpl(summaryId)

    /** My vote on the summary ([upVote] true: up). */
    fun rateCallSummary(summaryId: String?, upVote: Boolean): Boolean =
        summaryId != null && rateCallSummaryImpl(summaryId, upVote)

    fun deleteCallSummary(summaryId: String?): Boolean =
        summaryId != null && deleteCallSummaryImpl(summaryId)

    /** Brings the summary's deleted document back. */
    fun restoreSummaryDoc(summaryId: String?): Boolean =
        summaryId != null && restoreSummaryDocImpl(summaryId)

    /** Makes a document of the summary of the call with [callWith] at [createdTime]. */
    fun createSummaryDoc(summaryId: String?, callWith: String?, createdTime: Long): Boolean =
        summaryId != null && createSummaryDocImpl(summaryId, callWith, createdTime)

    /** Saves my edit of the summary's quick recap and full summary (the answer: onRequestEditCallSummary). */
    fun editCallSummary(summaryId: String?, summaryText: String, fullSummaryText: String): Boolean {
        val detail = getSummary(summaryId)?.getDetail() ?: return false
        val edited = detail.toBuilder().setSummaryText(summaryText).setFullSummaryText(fullSummaryText).setIsEdited(true).build()
        return editCallSummaryImpl(edited.id, edited.toByteArray())
    }

    private external fun editCallSummaryImpl(summaryId: String, detail: ByteArray): Boolean
    private external fun requestCallSummaryDetailImpl(summaryId: String): Boolean
    private external fun rateCallSummaryImpl(summaryId: String, upVote: Boolean): Boolean
    private external fun deleteCallSummaryImpl(summaryId: String): Boolean
    private external fun restoreSummaryDocImpl(summaryId: String): Boolean
    private external fun createSummaryDocImpl(summaryId: String, callWith: String?, createdTime: Long): Boolean
}
