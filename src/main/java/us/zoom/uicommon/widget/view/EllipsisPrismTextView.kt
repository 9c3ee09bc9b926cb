/*
 * Extends a Prism text view with text setters that first show the full string, then replace it on
 * the next pre-draw with a version truncated to fit the view's real width. Each setter installs a
 * one-shot OnPreDrawListener that removes itself before doing anything else. ellipsizeWithPostfix
 * does the width arithmetic shared by the postfix and format setters. If the text was changed
 * elsewhere before the pre-draw, those two setters leave the newer text in place.
 */
package us.zoom.uicommon.widget.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TextEllipsizeUtils
import us.zoom.videomeetings.R
import kotlin.math.ceil

open class EllipsisPrismTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismTextViewStyle
) : ZMPrismTextView(context, attrs, defStyleAttr) {
    /**
     * Reserves the postfix's pixel width, rounded up, and ellipsizes the text at its end into the
     * space left. Example: width 300 with padding 10+10 and a postfix measuring 39.2 px → 40
     * leaves 240 px for the text. Empty text or postfix, or an available width of zero or less (as
     * before layout), returns the text unchanged. The postfix itself is never appended here.
     */
    fun ellipsizeWithPostfix(text: String?, postfix: String?): String? {
        var ellipsizeText = text
        if (!StringUtils.isEmptyOrNull(text) && !StringUtils.isEmptyOrNull(postfix)) {
            val paint = paint
            val ellipsizeLen = ceil(paint.measureText(postfix).toDouble()).toInt()
            val contentWidth: Int = width - paddingLeft - paddingRight - ellipsizeLen
            ellipsizeText = if (contentWidth > 0) {
                TextUtils.ellipsize(
                    text, paint, contentWidth.toFloat(),
                    TextUtils.TruncateAt.END
                ) as String
            } else {
                text
            }
        }
        return ellipsizeText
    }

    fun setTextWithPostfix(text: String?, postfix: String?) {
        viewTreeObserver.removeOnPreDrawListener(this)
        if (TextUtils.isEmpty(postfix)) {
            setText(text)
        } else {
            // Setting the full string first lets layout size the view for the untruncated text
            // before the pre-draw trims it.
            val rawText = "$text$postfix"
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    // Another setText ran after this call, so that newer text wins and no postfix
                    // is applied.
                    if (!TextUtils.equals(rawText, getText())) {
                        setText(getText())
                        return true
                    }
                    try {
                        val texts: String = ellipsizeWithPostfix(text, postfix) + postfix
                        setText(texts)
                    } catch (e: Exception) {
                        setText(text)
                    }
                    return true
                }
            })
            setText(rawText)
        }
    }

    /**
     * setText(text) -> ellipsize text -> set ellipsized text
     */
    fun setFormattedText(text: String?, formatResId: Int) {
        viewTreeObserver.removeOnPreDrawListener(this)
        if (formatResId == 0) {
            setText(text)
        } else {
            // The text is the format's argument, so with a format like "%1$s (Host)" the fixed
            // part " (Host)" plays the role of the postfix.
            val formattedText = resources.getString(formatResId, text)
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    if (!TextUtils.equals(formattedText, getText())) {
                        setText(getText())
                        return true
                    }
                    try {
                        // Formatting with an empty string yields only the format's fixed part. Its
                        // width is reserved, the text is ellipsized into the rest, and the result
                        // is formatted back in.
                        setText(
                            resources.getString(
                                formatResId,
                                ellipsizeWithPostfix(
                                    text,
                                    resources.getString(formatResId, "")
                                )
                            )
                        )
                    } catch (e: Exception) {
                        Logger2.error(
                            TAG,
                            "The text should have a string parameter for string format!"
                        )
                        setText(text)
                    }
                    return true
                }
            })
            setText(formattedText)
        }
    }

    /**
     * set text when view has been pre-draw. Using to get the correct width to generate accurate value of ellipsized text
     *
     * @param postfix - the postfix of the ellipsized text
     */
    fun setListText(
        list: List<String>, ellipsizeLocation: Int,
        wrapContent: Boolean, postfix: String?
    ) {
        // The items joined with ", " are shown first, so an empty list shows empty text until the
        // pre-draw.
        val str = StringBuilder()
        val size = list.size
        for (i in 0 until size) {
            if (i != 0) {
                str.append(", ")
            }
            str.append(list[i])
        }
        viewTreeObserver.removeOnPreDrawListener(this)
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                // Compound padding also covers any drawables, so this is the width actually left
                // for text. At zero or less, the joined text stays as it is.
                val wantedWidth = width - compoundPaddingLeft - compoundPaddingRight
                if (wantedWidth <= 0) {
                    return true
                }
                val ellipseText =
                    TextEllipsizeUtils.ellipsizeList(
                        list,
                        wantedWidth,
                        paint,
                        ellipsizeLocation,
                        postfix
                    )
                text = ellipseText
                if (wrapContent) {
                    // Replaces the existing params with fresh LinearLayout ones, so margins or
                    // weight set earlier are not kept.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                return true
            }
        })
        text = str
    }

    companion object {
        private const val TAG: String = "EllipsisPrismTextView"
    }
}
