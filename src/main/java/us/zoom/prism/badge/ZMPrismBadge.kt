package us.zoom.prism.badge

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The design system's count badge: hidden at 0; SMALL shows a dot, otherwise the count (capped by the max count). */
class ZMPrismBadge(context: Context) : AppCompatTextView(context) {
    class Style {
        enum class Size { SMALL, MEDIUM }
    }

    private var size = Style.Size.MEDIUM
    private var maxCount = 99
    private var count = 0

    init {
        visibility = View.GONE
    }

    fun setSize(size: Style.Size) {
        this.size = size
        update()
    }

    /** -1: no cap. */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
        update()
    }

    fun setCount(count: Int) {
        this.count = count
        update()
    }

    fun getCount(): Int = count

    private fun update() {
        visibility = if (count > 0) View.VISIBLE else View.GONE
        text = when {
            size == Style.Size.SMALL -> ""
            maxCount in 0 until count -> "$maxCount+"
            else -> count.toString()
        }
    }
}
