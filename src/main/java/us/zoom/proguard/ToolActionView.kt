package us.zoom.proguard

import android.content.Context
import android.widget.TextView

/**
 * A tool's button in the format toolbar: a tap toggles a style tool on or off, then tells the toolbar's listener.
 * The insert tools and More act once and stay off.
 */
open class ToolActionView(context: Context, label: Int, private val toggles: Boolean = true) : TextView(context) {
    private var listener: ((ToolActionView) -> Unit)? = null

    init {
        setText(label)
        val padding = ActivityUtils.dpToPx(context, 8f)
        setPadding(padding, padding, padding, padding)
        setOnClickListener {
            if (toggles) {
                isSelected = !isSelected
            }
            listener?.invoke(this)
        }
    }

    fun setListener(listener: (ToolActionView) -> Unit) {
        this.listener = listener
    }
}

/** More: shows the whole toolbar. */
class ShowToolbarActionView(context: Context, label: Int) : ToolActionView(context, label, false)

/** Insert video. */
class VideoActionView(context: Context, label: Int) : ToolActionView(context, label, false)

/** Insert link. */
class LinkActionView(context: Context, label: Int) : ToolActionView(context, label, false)
