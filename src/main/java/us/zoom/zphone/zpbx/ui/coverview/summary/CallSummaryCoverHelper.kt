package us.zoom.zphone.zpbx.ui.coverview.summary

import android.app.AlertDialog
import android.content.Context
import android.text.format.DateUtils
import us.zoom.proguard.SummaryRepository
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.translation.PBXTranslationManager

/**
 * Opens a call's AI summary from a list page: the page shows its loading state (showLoading) while
 * the summary is read from the engine; once its details are set the page hides it (hideLoading),
 * and the summary (title, who, when) opens in a dialog.
 */
class CallSummaryCoverHelper(private var listener: Listener?) {
    /** The page that shows the loading state. */
    interface Listener {
        fun setDocLoadingState(isLoading: Boolean)
    }

    private var context: Context? = null
    private var name: String? = null
    private var createTime = 0L
    private var title: String? = null
    private var loading = false
    private var dialog: AlertDialog? = null

    /** Reads the summary [summaryId] (the engine's copy is kept in the summaries delivered). */
    fun loadSummary(context: Context, summaryId: String?) {
        this.context = context
        listener?.setDocLoadingState(true)
        PBXTranslationManager.getInstance().getCallSummary(summaryId)?.let { SummaryRepository.getInstance().put(it) }
    }

    /** What the summary dialog shows: the peer's [name], the call's [createTime] (seconds) and the summary's [title]. */
    fun setSummaryInfo(name: String?, createTime: Long, title: String?) {
        this.name = name
        this.createTime = createTime
        this.title = title
        // The summary is read: the page ends its loading state, which shows the summary.
        if (loading) listener?.setDocLoadingState(false) else show()
    }

    fun showLoading() {
        loading = true
    }

    fun hideLoading() {
        loading = false
        show()
    }

    private fun show() {
        val ctx = context ?: return
        if (title == null && name == null) return
        val time = if (createTime > 0) DateUtils.formatDateTime(ctx, createTime * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME) else ""
        dialog?.dismiss()
        dialog = AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(listOfNotNull(name, time.ifEmpty { null }).joinToString("\n"))
            .setPositiveButton(R.string.zm_pbx_history_cover_close, null)
            .show()
    }

    /** Forgets the page's context; a summary shown stays until closed. */
    fun release() {
        context = null
        name = null
        title = null
    }
}
