package us.zoom.proguard

import android.content.Context
import android.widget.TextView

/** Sets a text view's end padding from a dimension (e.g. to leave room for a badge after a name). */
object TextViewPaddingUtils {
    @JvmStatic
    fun applyPadding(context: Context?, textView: TextView?, dimenRes: Int) {
        if (context == null || textView == null) return
        val padding = context.resources.getDimensionPixelSize(dimenRes)
        textView.setPaddingRelative(textView.paddingStart, textView.paddingTop, padding, textView.paddingBottom)
    }
}
