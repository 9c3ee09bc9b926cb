package com.belrozo.videobox.billing

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import us.zoom.videomeetings.R

/**
 * Binds [html] to the TextView with clickable links.
 */
internal class HtmlTextBinder(
    private val html: String,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) = bindHtml(it)

    /**
     * Binds HTML formatted text to a TextView with clickable links support.
     * The HTML is parsed and displayed with proper formatting.
     * Clickable links in the HTML text will be handled by LinkMovementMethod.
     */
    private fun bindHtml(it: TextView) {
        // COMPACT mode separates block-level elements with single line breaks rather than blank
        // lines.
        it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without LinkMovementMethod the link spans from the HTML still render but ignore taps.
        it.movementMethod = LinkMovementMethod.getInstance()
        it.setTextColor(it.resources.getColor(R.color.zm_v2_txt_primary))
    }
}
