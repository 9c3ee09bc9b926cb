package us.zoom.proguard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * A picked contact shown as a chip in the chat-mail recipient field: its name on a rounded
 * background whose colour tells the state (a contact the server refused is shown in red).
 */
class ContactSpan(
    context: Context?,
    val name: String,
    val jid: String,
    private var state: Int,
) : ReplacementSpan() {
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_INVALID = 1
    }

    private val padding = 6 * (context?.resources?.displayMetrics?.density ?: 1f)

    fun updateState(state: Int) {
        this.state = state
    }

    fun getState(): Int = state

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textColor = paint.color
        paint.color = if (state == STATE_INVALID) 0xFFFDECEC.toInt() else 0xFFE8F1FD.toInt()
        val width = paint.measureText(text, start, end) + 2 * padding
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), padding, padding, paint)
        paint.color = if (state == STATE_INVALID) 0xFFD93025.toInt() else textColor
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
        paint.color = textColor
    }
}
