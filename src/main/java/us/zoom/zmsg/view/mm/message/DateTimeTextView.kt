package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.text.DynamicLayout
import android.text.Layout
import android.util.AttributeSet
import us.zoom.uicommon.widget.view.ZMCommonTextView

/**
 * A specialized [ZMCommonTextView] that attempts to wrap long date-time strings that exceed
 * the available width on the first line.
 *
 * The view is initialized with a date and time string. After the view is measured, it checks
 * if the combined string fits on a single line. If it doesn't, it splits the text into two lines:
 * the date and the time, separated by a newline.
 */
class DateTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMCommonTextView(context, attrs, defStyleAttr) {

    /**
     * Split parts kept by setDateTime; wrapDateTime needs both of them non-empty before it does
     * anything.
     */
    private var date: CharSequence = ""
    private var time: CharSequence = ""
    /**
     * Limits the wrap check to one run per setDateTime. Setting the wrapped text triggers another
     * measure, and this flag stops it from re-running.
     */
    private var adjusted = false

    companion object {
        /**
         * Lays the text out again with the current paint, width and spacing, so the line breaks
         * match what the view has just measured.
         */
        private fun buildLayout(base: CharSequence, layout: Layout): Layout =
            DynamicLayout.Builder.obtain(base, layout.paint, layout.width)
                .setAlignment(layout.alignment)
                .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                .setIncludePad(true)
                .build()
    }

    private fun wrapDateTime() {
        val text = super.getText()
        if (text.isNullOrEmpty() || date.isEmpty() || time.isEmpty()) return
        // Text set straight through setText no longer matches the stored parts, so those parts are
        // cleared.
        if (!text.startsWith(date) || !text.endsWith(time)) {
            date = ""
            time = ""
            return
        }
        val layout = buildLayout(text, layout)
        // If the first line ends before the last character, the text wraps. For "Mon, Jan 5, 10:30
        // AM" it is then shown as the date and time on two lines.
        if (layout.getLineVisibleEnd(0) < text.length) {
            setText("$date\n$time")
        }
    }

    fun setDateTime(date: CharSequence, time: CharSequence) {
        adjusted = false
        this.date = date
        this.time = time
        val text = "$date, $time"
        setText(text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!adjusted) {
            adjusted = true
            wrapDateTime()
        }
    }
}
