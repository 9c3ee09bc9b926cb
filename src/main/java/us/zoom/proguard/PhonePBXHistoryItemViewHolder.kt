/*
 * The holder looks up its six views once. Each bind sets every view's text and visibility, so a
 * recycled row keeps nothing from its previous item. The summary title comes from
 * SummaryRepository by the call's summary id. The transcript preview is the first line of the
 * recording's transcript. The two getters hand the summary and transcript views to callers.
 */
package us.zoom.proguard

import android.text.format.DateUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.history.CallHistoryItem

/**
 * A call-history row (zm_pbx_history_item): who (the directory name before the log's), the number
 * and time, and under them the AI summary and transcript lines when the call has them. In select
 * mode a check box shows the row's selection.
 */
class PhonePBXHistoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.txtHistoryName)
    private val detailView: TextView = itemView.findViewById(R.id.txtHistoryDetail)
    private val timeView: TextView = itemView.findViewById(R.id.txtHistoryTime)
    private val summaryView: TextView = itemView.findViewById(R.id.txtHistorySummary)
    private val transcriptView: TextView = itemView.findViewById(R.id.txtHistoryTranscript)
    private val checkBox: CheckBox = itemView.findViewById(R.id.checkHistorySelect)

    fun getSummaryView(): View = summaryView

    fun getTranscriptView(): View = transcriptView

    fun bind(item: CallHistoryItem, selectMode: Boolean, selected: Boolean) {
        val context = itemView.context
        // An empty search name still wins; only null falls back to the log's display name.
        nameView.text = item.getSearchName() ?: item.getDisplayName()
        // Missed calls show their name in the missed colour.
        nameView.isActivated = item.isMissed()
        val direction = context.getString(
            when {
                item.isMissed() -> R.string.zm_pbx_history_missed
                item.isIncoming() -> R.string.zm_pbx_history_incoming
                else -> R.string.zm_pbx_history_outgoing
            }
        )
        // With a number, the row reads the direction text, a middle dot, then the number; without
        // one, only the direction shows.
        detailView.text = if (item.getPhoneNumber().isNullOrEmpty()) direction else "$direction · ${item.getPhoneNumber()}"
        // Create time is in seconds, so 60 becomes 60000 ms. A time of zero or less shows no text.
        timeView.text = if (item.getCreateTime() > 0) {
            DateUtils.getRelativeTimeSpanString(item.getCreateTime() * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        } else {
            ""
        }
        val summary = SummaryRepository.getInstance().getSummary(item.getCallSummaryId())
        summaryView.visibility = if (summary != null) View.VISIBLE else View.GONE
        summaryView.text = summary?.getSummaryTitle()
        transcriptView.visibility = if (item.hasTranscript()) View.VISIBLE else View.GONE
        // The text is set even while the view is hidden; with no transcript bean or no lines it
        // becomes null.
        transcriptView.text = item.getRecording().transcriptBean?.lines?.firstOrNull()?.transText
        checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        // Set in both modes so a reused row never keeps another row's check state.
        checkBox.isChecked = selected
    }
}
