package com.belrozo.videobox.billing

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import us.zoom.videomeetings.R

private class HtmlTextBinder(
    private val html: String
) : (TextView) -> Unit {

    /**
     * Binds HTML formatted text to a TextView with clickable links support.
     * The HTML is parsed and displayed with proper formatting.
     * Clickable links in the HTML text will be handled by LinkMovementMethod.
     */
    private fun applyText(textView: TextView) {
        // COMPACT mode separates block-level elements with single line breaks rather than blank
        // lines.
        textView.text = HtmlCompat.fromHtml(
            html,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        // Without this movement method, links in the parsed spans are drawn but do not respond to
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val textColor = textView.resources.getColor(R.color.zm_v2_txt_primary)
        textView.setTextColor(textColor)
    }

    override fun invoke(textView: TextView) = applyText(textView)
}
