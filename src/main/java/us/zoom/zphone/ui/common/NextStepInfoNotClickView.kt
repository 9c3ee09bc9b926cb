/*
 * Shows next steps as read-only rows. bindNextSteps stores the call log id and the caller's bean
 * itself, not a clone, and then rebuilds the rows. refreshContent shows one row per step when the
 * list is non-empty and task creation is enabled; otherwise it shows a single message line from a
 * string resource. createStepView and createTextView are open so a subclass can change how rows
 * look, as NextStepInfoView does to make some rows clickable.
 */
package us.zoom.zphone.ui.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.CallSummaryDetailBean
import us.zoom.proguard.NextStepInfo
import us.zoom.videomeetings.R

open class NextStepInfoNotClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseLinearLayout(context, attrs, defStyle) {

    var callLogId: String? = null
    private var callSummaryDetailBean: CallSummaryDetailBean? = null

    fun bindNextSteps(callLogId: String, callSummaryDetail: CallSummaryDetailBean?) {
        this.callSummaryDetailBean = callSummaryDetail
        this.callLogId = callLogId
        refreshContent()
    }

    override fun refreshContent() {
        clearViews()
        // A missing bean or a null list is treated like an empty list, so the message line is
        // shown.
        val cloneSummaryDetail = callSummaryDetailBean?.nextStepInfoList ?: emptyList()

        if (cloneSummaryDetail.isNotEmpty()
            && AppContextHolder.getInstance().sessionConfig.isCreateZoomTasksEnabled) {
            cloneSummaryDetail.forEach {
                addView(createStepView(it))
            }
        } else {
            val emptyText = context.getString(
                R.string.zm_pbx_history_cover_next_steps_are_not_available_640995)
            addView(createTextView(emptyText))
        }
        isVisible = true
    }

    open fun createStepView(nextStep: NextStepInfo): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.zm_call_summary_next_steps, null)
        val dotIcon = layout.findViewById<ZMPrismImageView>(R.id.summary_next_step_dot)
        val editIcon = layout.findViewById<ZMPrismImageView>(R.id.summary_next_step_icon)
        // The base row always hides the edit icon; a subclass may show it again.
        editIcon.isVisible = false
        val contentTxt = layout.findViewById<ZMPrismTextView>(R.id.summary_next_step_content)
        contentTxt.text = nextStep.text
        return layout
    }

    private fun copyToClipboard(copyStr: CharSequence?) {
        if (!copyStr.isNullOrEmpty()) {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("SUMMARY_COPY_CONTENT", copyStr)
            clipboard.setPrimaryClip(clip)
        }
    }

    @Suppress("SameParameterValue")
    open fun createTextView(text: String?): ZMPrismTextView {
        var emptyTxt = text
        // Null or empty text becomes a single space, so the view still lays out one line instead
        // of collapsing.
        if (emptyTxt == null || emptyTxt.isEmpty()) {
            emptyTxt = " "
        }
        val textView = ZMPrismTextView(context)
        textView.text = emptyTxt
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The size comes in pixels from the dimension resource and is set with COMPLEX_UNIT_PX, so
        // it is not scaled a second time.
        val textSize = resources.getDimensionPixelSize(R.dimen.zm_font_normal_size)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // No line limit and no ellipsis, so a long message wraps in full.
        textView.maxLines = Int.MAX_VALUE
        textView.ellipsize = null
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.setTextColor(
            ContextCompat.getColor(context, R.color.zm_v2_bottom_drag_view_bar_bg)
        )
        textView.isClickable = false
        textView.includeFontPadding = true
        // 20 dp converted to pixels; at density 2.0 this is 40 px.
        textView.minimumHeight = (20 * resources.displayMetrics.density).toInt()
        return textView
    }
}
