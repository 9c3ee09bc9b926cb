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

    private fun bindHtml(it: TextView) {
        it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without LinkMovementMethod the link spans from the HTML still render but ignore taps.
        it.movementMethod = LinkMovementMethod.getInstance()
        it.setTextColor(it.resources.getColor(R.color.zm_v2_txt_primary))
    }
}
