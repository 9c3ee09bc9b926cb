package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** A next step of a call's AI summary: its text and, when it can become a task, the action's text. */
class NextStepInfo(var text: String? = null, val actionText: String? = null, val summaryId: String = "")

/**
 * A call's AI summary as the summary pages show and edit it: its id, title and next steps (the
 * steps list is the page's own, so edits stay in it until saved).
 */
class CallSummaryDetailBean(private val detail: PhoneProtos.CallSummaryDetailProto?) {
    var nextStepInfoList: MutableList<NextStepInfo>? =
        detail?.nextStepsList?.map { NextStepInfo(it.text, it.actionText.ifEmpty { null }, detail.id) }?.toMutableList()

    fun getCallSummaryId(): String? = detail?.id

    fun getSummaryTitle(): String? = detail?.title

    /** A copy with its own steps list (and own step items), for editing. */
    fun clone(): CallSummaryDetailBean = CallSummaryDetailBean(detail).also { copy ->
        copy.nextStepInfoList = nextStepInfoList?.map { NextStepInfo(it.text, it.actionText, it.summaryId) }?.toMutableList()
    }
}
