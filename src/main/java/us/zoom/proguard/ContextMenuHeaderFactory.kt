package us.zoom.proguard

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.videomeetings.R

/** The header of a row's context menu: the name (id txtName) and, under it, the number or time. */
object ContextMenuHeaderFactory {
    @JvmStatic
    fun createHeaderView(context: Context?, title: String?, subtitle: String?): View? {
        if (context == null || (title.isNullOrEmpty() && subtitle.isNullOrEmpty())) return null
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            addView(TextView(context).apply {
                id = R.id.txtName
                text = title
            })
            if (!subtitle.isNullOrEmpty()) {
                addView(TextView(context).apply { text = subtitle })
            }
        }
    }
}
