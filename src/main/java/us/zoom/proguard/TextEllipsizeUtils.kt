package us.zoom.proguard

import android.text.TextPaint
import android.text.TextUtils

/**
 * Fits a list of names into a width: as many whole items as fit, joined with ", ", then "…" for
 * the rest; the postfix is kept clear. When not even the first item fits, it is cut at
 * [ellipsizeLocation] (0 start, 1 middle, otherwise end).
 */
object TextEllipsizeUtils {

    @JvmStatic
    fun ellipsizeList(list: List<String>, width: Int, paint: TextPaint, ellipsizeLocation: Int, postfix: String?): String {
        if (list.isEmpty()) return ""
        val available = width - paint.measureText(postfix ?: "")
        for (count in list.size downTo 1) {
            val shown = list.take(count).joinToString(", ") + if (count < list.size) ", …" else ""
            if (paint.measureText(shown) <= available) {
                return shown
            }
        }
        val where = when (ellipsizeLocation) {
            0 -> TextUtils.TruncateAt.START
            1 -> TextUtils.TruncateAt.MIDDLE
            else -> TextUtils.TruncateAt.END
        }
        return TextUtils.ellipsize(list[0], paint, available.coerceAtLeast(0f), where).toString()
    }
}
