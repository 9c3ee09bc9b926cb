/*
 * Renders the header of a streamed "thinking" message: status icon, title, colors, a stop button
 * and collapsible content text toggled by a chevron. setData maps a MessageItem's status to one of
 * three styles and decides expansion from ExternalUserUtils. expand and collapse change the shared
 * expanded flag, rotate the chevron and animate the content height through HeaderExpandAnimation.
 * Only a user toggle saves the new state for the current streamId.
 */
package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import us.zoom.proguard.ExternalUserUtils
import us.zoom.proguard.MessageItem
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R

class MMMessageTemplateStreamHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var chevronView: ImageView? = null
    private var stopView: TextView? = null
    private var contentView: TextView? = null
    private var outerContainer: LinearLayout? = null
    private var innerContainer: LinearLayout? = null
    private var streamId: String? = null
    private var clickListener: OnClickListener? = null

    /**
     * Starts expanded, so the chevron starts rotated and content starts at its wrapped height.
     */
    private var expanded: Boolean = true

    /**
     * The layout must be inflated before initViews looks up its children.
     */
    init {
        inflate(context, R.layout.area_message_view_header_stream, this)
        initViews()
    }

    private fun initViews() {
        iconView = findViewById(R.id.imgThoughtProcessIcon)
        titleView = findViewById(R.id.txtThoughtProcessTitle)
        chevronView = findViewById(R.id.imgThoughtProcessChevron)
        stopView = findViewById(R.id.txtThoughtProcessStop)
        contentView = findViewById(R.id.linThoughtProcessContent)
        outerContainer = findViewById(R.id.streamHeaderOuterContainer)
        innerContainer = findViewById(R.id.streamHeaderInnerContainer)
        chevronView?.setOnClickListener { toggleExpanded() }
        // setData replaces this listener with one that stops streaming.
        stopView?.setOnClickListener { clickListener?.onClick(it) }
        updateChevron()
    }

    private fun updateChevron() {
        // 180 degrees marks the expanded state, 0 the collapsed one.
        chevronView?.rotation = if (expanded) 180f else 0f
    }

    fun collapse() {
        // The guard makes repeated calls no-ops, so a running animation is not restarted.
        if (!expanded) return
        expanded = false
        collapseContent()
        updateChevron()
    }

    fun expand() {
        if (expanded) return
        expanded = true
        expandContent()
        updateChevron()
    }

    fun isExpanded(): Boolean = expanded

    fun toggleExpanded() {
        // Reported state: 2 after collapsing, 1 after expanding
        if (expanded) {
            collapse()
            reportExpandState(2)
        } else {
            expand()
            reportExpandState(1)
        }
    }

    fun setData(item: MessageItem) {
        // Without thinking data nothing changes, and streamId keeps its previous value.
        val templateAI = item.thinkingProcess ?: return
        streamId = item.streamId

        val status = templateAI.status
        val needShowStop = templateAI.needShowStop
        val thinkingText = templateAI.thinkingText
        val shouldKeepExpanded = ExternalUserUtils.getInstance().shouldExpand(streamId, status)


        // Expands only when there is text to show; collapses whenever the stored answer says not
        // to stay expanded.
        if (shouldKeepExpanded && !expanded && !StringUtils.isEmptyOrNull(thinkingText)) {
            expand()
        } else if (!shouldKeepExpanded && expanded) {
            collapse()
        }

        // Statuses from 1000 upwards are error states
        if (status >= 1000) {
            // Error style: stop and chevron hidden, and the inner container gets the fully rounded
            // background in place of the outer one.
            iconView?.setImageResource(R.drawable.ic_template_stream_header_error)
            titleView?.setTextColor(ContextCompat.getColor(context, R.color.text_text_error))
            stopView?.setVisibility(GONE)
            chevronView?.setVisibility(GONE)
            innerContainer?.setBackgroundResource(R.drawable.zm_msg_template_title_all_circle_bg)
            outerContainer?.setBackground(null)
        } else if (status == 5) {
            // Stopped style also hides the content text.
            iconView?.setImageResource(R.drawable.ic_template_stream_header_stopped)
            titleView?.setTextColor(ContextCompat.getColor(context, R.color.text_text_neutral))
            stopView?.setVisibility(GONE)
            chevronView?.setVisibility(GONE)
            contentView?.setVisibility(GONE)
            innerContainer?.setBackgroundResource(R.drawable.zm_msg_template_title_all_circle_bg)
            outerContainer?.setBackground(null)
        } else {
            iconView?.setImageResource(R.drawable.icon_pt_aic_plus_white_dark)
            titleView?.setTextColor(ContextCompat.getColor(context, R.color.text_text_neutral))
            chevronView?.setVisibility(if (StringUtils.isEmptyOrNull(thinkingText)) GONE else VISIBLE)
            innerContainer?.setBackground(null)
            outerContainer?.setBackgroundResource(R.drawable.zm_msg_template_title_half_circle_bg)
            // Status 6 shows the stop view as a neutral status label; other statuses show it as a
            // stop button only when needShowStop is set.
            if (status == 6) {
                stopView?.apply {
                    setVisibility(VISIBLE)
                    setTextColor(ContextCompat.getColor(context, R.color.text_text_neutral))
                    setText(R.string.zm_aan_stop_status_951407)
                }
            } else {
                stopView?.apply {
                    setVisibility(if (needShowStop) VISIBLE else GONE)
                    setTextColor(ContextCompat.getColor(context, R.color.text_text_primary))
                    setText(R.string.zm_record_btn_stop)
                }
            }
        }

        // Statuses 4, 6 and any unlisted code, including codes above 1005 that still get the error
        // style, use the thought-process title.
        setTitle(
            when (status) {
                1,
                2 -> R.string.zm_message_template_stream_header_text_thinking_1103571
                3 -> R.string.zm_message_template_stream_header_text_thought_process_1103571
                5 -> R.string.zm_message_template_stream_header_text_thinking_stopped_1103571
                in 1000..1005 -> R.string.zm_message_template_stream_header_text_thinking_failed_1103571
                else -> R.string.zm_message_template_stream_header_text_thought_process_1103571
            }
        )

        // Replaced on each bind so the stop request carries this item's session, message and
        // request ids; with no template nothing is sent.
        stopView?.setOnClickListener {
            val mZoomMessageTemplate = item.messenger.getZoomMessageTemplate()
            mZoomMessageTemplate?.stopStreaming(item.sessionId, item.messageId, templateAI.requestId)
        }

        // If conversion returns null, the content view keeps its previous text and visibility.
        if (!StringUtils.isEmptyOrNull(thinkingText)) {
            val text =
                item.messenger.getZoomMessageTemplate()?.convertMarkdownToNormalText(thinkingText)
            if (text != null) {
                contentView?.setText(text)
                contentView?.setVisibility(VISIBLE)
                if (expanded) {
                    contentView?.layoutParams?.apply {
                        // A finished collapse leaves the height at 0, so an expanded header must
                        // restore WRAP_CONTENT to show new text.
                        if (height != LayoutParams.WRAP_CONTENT) {
                            height = LayoutParams.WRAP_CONTENT
                            contentView?.requestLayout()
                        }
                    }
                }
            }
        }
    }

    fun setTitle(resId: Int) {
        titleView?.setText(resId)
    }

    private fun reportExpandState(state: Int) {
        // Without a streamId no state is saved.
        val sessionId = streamId
        if (sessionId != null) {
            ExternalUserUtils.getInstance().saveExpandState(sessionId, state)
        }
    }

    private fun collapseContent() {
        // clearAnimation stops a running expand, then the height shrinks from its current value;
        // at the end the view is hidden and kept at height 0.
        contentView?.let { view ->
            view.clearAnimation()
            animateHeight(view, view.height, 0) {
                view.setVisibility(GONE)
                view.layoutParams.height = 0
            }
        }
    }

    private fun expandContent() {
        // Measures the content at this header's width with unbounded height to get its natural
        // height, e.g. 240 px; the height animates from 0 to 240 and then becomes WRAP_CONTENT so
        // later text changes can resize it.
        contentView?.let { view ->
            view.clearAnimation()
            view.setVisibility(VISIBLE)
            view.layoutParams.height = 0
            view.requestLayout()
            val measuredWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val measuredHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            view.measure(measuredWidth, measuredHeight)
            val targetHeight = view.measuredHeight
            view.layoutParams.height = 0
            animateHeight(view, 0, targetHeight) {
                view.layoutParams.height = LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        }
    }

    private fun animateHeight(
        view: View,
        from: Int,
        to: Int,
        end: (() -> Unit)? = null
    ) {
        val animation = HeaderExpandAnimation(
            startHeight = from,
            endHeight = to,
            target = view,
            onEnd = end
        )

        // Both expand and collapse take 300 ms.
        animation.duration = 300L
        view.startAnimation(animation)
    }
}
