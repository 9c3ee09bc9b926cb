package us.zoom.proguard

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import us.zoom.feature.annotate.sharescreendrawbar.view.ShareScreenDrawSelectView
import us.zoom.videomeetings.R

/**
 * The floating bar's drawing part: while it shows, the drawing layer lies over the screen; its colour
 * item opens the colour / line-width panel below the bar.
 */
class ShareScreenAnnotationView(
    context: Context,
    private val helper: ShareScreenAnnoHelper?,
    private val boundsProvider: () -> Bounds,
) : FrameLayout(context) {

    /** Where the bar is ([x], [y]), the room its top needs ([topInset]) and the screen's size. */
    class Bounds(val x: Int, val y: Int, val topInset: Int, val screenWidth: Int, val screenHeight: Int)

    private var owner: LifecycleOwner? = null

    init {
        addView(ShareScreenDrawSelectView(context).apply {
            setBottomText(R.string.zm_whiteboard_accessibility_color_289013)
            setOnClickListener {
                val bounds = boundsProvider()
                helper?.showColorPanel(bounds.x, bounds.y + bounds.topInset + (parent as? android.view.View)?.height.orZero())
            }
        })
    }

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
        helper?.setDrawing(true, owner)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        owner?.let { helper?.setDrawing(visibility == VISIBLE, it) }
    }

    private fun Int?.orZero() = this ?: 0
}
