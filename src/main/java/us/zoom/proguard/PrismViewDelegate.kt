package us.zoom.proguard

import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * Styles a prism view: reads the background its XML names and sets background resources, resolved
 * through AppCompat so that vector and themed drawables work.
 */
class PrismViewDelegate(private val view: View) {

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), defStyleAttr, 0)
        try {
            val resId = a.getResourceId(0, 0)
            if (resId != 0) {
                applyBackgroundResource(resId)
            }
        } finally {
            a.recycle()
        }
    }

    fun applyBackgroundResource(resId: Int) {
        view.background = if (resId == 0) null else AppCompatResources.getDrawable(view.context, resId)
    }
}
