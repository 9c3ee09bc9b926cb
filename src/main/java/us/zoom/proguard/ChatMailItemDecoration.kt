/*
 * Draws a thin divider above each chat-mail list row except the first. getItemOffsets reserves a
 * strip one stroke high above such a row, and onDraw paints that strip across the list's full
 * width in the subtle border colour.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/** A thin divider above every chat-mail list row but the first. */
class ChatMailItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = context.getColor(R.color.border_border_subtle_neutral) }
    private val height = context.resources.getDimensionPixelSize(R.dimen.dimension_control_stroke_md)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap, and neither does a row with no adapter position (-1, as while it
        // is being removed).
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(0, height, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (parent.getChildAdapterPosition(child) > 0) {
                // The strip sits right above child.top, where getItemOffsets made room: with a 2
                // px stroke and a row whose top is 100, the rect spans 98 to 100.
                val top = child.top - height
                canvas.drawRect(0f, top.toFloat(), parent.width.toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
