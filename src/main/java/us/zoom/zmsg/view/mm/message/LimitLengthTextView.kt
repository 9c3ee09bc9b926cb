/*
 * Shows text cut to maxLines, with the last shown line ending in an ellipsis and a
 * tappable-looking "view more" string. Truncation runs once per text, on the first onLayout after
 * the text is set: it lays out the full text at the measured width, trims the last allowed line
 * until the suffix fits, and writes the result through the superclass so the flag stays set. While
 * the flag is set, getText returns the untruncated text.
 */
package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.text.DynamicLayout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import us.zoom.uicommon.widget.view.ZMCommonTextView
import us.zoom.videomeetings.R

/**
 * A [ZMCommonTextView] that cuts its text at the last allowed line and appends an ellipsis
 * followed by a configurable "view more" text.
 */
class LimitLengthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMCommonTextView(context, attrs, defStyleAttr) {

    /**
     * Untruncated text captured by applyEllipsis and returned by getText while the ellipsis flag
     * is set.
     */
    private var fullText: CharSequence = ""
    /**
     * Set before applyEllipsis runs, so its own text change does not trigger another pass; cleared
     * by any setText through this class.
     */
    private var ellipsisApplied = false

    /**
     * The whole string is colored with the link color; setEllipsisText can replace it.
     */
    private var viewMoreText = SpannableString(context.getString(R.string.zm_btn_view_more)).apply {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.zm_template_link)),
            0,
            length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    companion object {
        private const val ELLIPSIS = "..."
    }

    private fun applyEllipsis() {
        val text = super.getText()
        fullText = text ?: ""
        if (text.isNullOrEmpty()) return

        // Builds a fresh layout of the same kind as the current one at measuredWidth, so line
        // breaks match what is drawn.
        val layout = layout.let { layout ->
            if (layout is StaticLayout) {
                StaticLayout.Builder.obtain(text, 0, text.length, paint, measuredWidth)
                    .setAlignment(layout.alignment)
                    .setBreakStrategy(breakStrategy)
                    .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                    .setIncludePad(true)
                    .build()
            } else {
                DynamicLayout.Builder.obtain(text, paint, measuredWidth)
                    .setAlignment(layout.alignment)
                    .setBreakStrategy(breakStrategy)
                    .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                    .setIncludePad(true)
                    .build()
            }
        }
        val lineCount = layout.lineCount
        // Text that already fits is left as it is.
        if (lineCount <= maxLines) return
        // Index of the last shown line. With maxLines 3 and 5 laid-out lines this is 2.
        val targetLineIndex = minOf(maxLines, lineCount) - 1
        val lineStart = layout.getLineStart(targetLineIndex)
        val lineEnd = layout.getLineVisibleEnd(targetLineIndex)

        val ellipsizeExact = SpannableStringBuilder("$ELLIPSIS ").apply {
            append(viewMoreText)
        }
        val targetLineText = SpannableStringBuilder(text.subSequence(lineStart, lineEnd))
        // Width left on the last line for text, e.g. a 300 px view with a 100 px suffix leaves 200
        // px.
        val maxWidth = measuredWidth.toFloat() - paint.measureText(ellipsizeExact.toString())
        // If the suffix alone is wider than the view, the text is not truncated.
        if (maxWidth < 0) return

        // Drop characters from the end of the last line until it fits next to the ellipsis
        var charIndex = targetLineText.length
        // Stops at an empty line, so a very narrow maxWidth yields only the earlier lines plus the
        // suffix.
        while (
            paint.measureText(targetLineText.toString()) > maxWidth && charIndex > 0
        ) {
            targetLineText.delete(charIndex - 1, charIndex)
            charIndex -= 1
        }

        // The kept prefix runs from the start of the text to the trimmed end of the last shown
        // line.
        ellipsizeExact.insert(0, text.subSequence(0, lineStart + charIndex))
        super.setText(ellipsizeExact, BufferType.SPANNABLE)
    }

    override fun getText(): CharSequence = if (ellipsisApplied) {
        fullText
    } else {
        super.getText()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!ellipsisApplied) {
            ellipsisApplied = true
            applyEllipsis()
        }
    }

    /**
     * Restores the full text if it was truncated, then forces a new layout so the new suffix is
     * applied.
     */
    fun setEllipsisText(style: SpannableString) {
        viewMoreText = style
        if (ellipsisApplied) setText(fullText)
        ellipsisApplied = false
        requestLayout()
    }

    /**
     * Every external text change clears the flag, so the next onLayout truncates again.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        ellipsisApplied = false
        super.setText(text, type)
    }
}
