package us.zoom.proguard

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/** A disclaimer's link line: its text, opening its URL on a tap. */
object DisclaimerLinkHelper {
    private const val TAG = "DisclaimerLinkHelper"

    fun bindLinkText(activity: Activity?, text: String, url: String, textView: TextView?) {
        textView ?: return
        val link = SpannableString(text)
        link.setSpan(URLSpan(url), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = link
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.visibility = View.VISIBLE
    }

    /** The regulated user's disclaimer's link line; empty text or URL shows an empty link. */
    @JvmStatic
    fun setHtmlText(activity: Activity?, text: String?, url: String?, textView: TextView?) =
        bindLinkText(activity, text.orEmpty(), url.orEmpty(), textView)

    fun logDecline(tag: String) {
        Logger2.info(TAG, "[$tag] disclaimer declined")
    }
}

/** The disclaimers' link lines, as the regulated user's disclaimer names them. */
typealias HtmlTextHelper = DisclaimerLinkHelper
