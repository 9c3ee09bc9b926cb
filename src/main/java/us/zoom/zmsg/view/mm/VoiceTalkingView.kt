/*
 * Draws a level meter. The volume is a bar across the middle third of the height, blue normally
 * and red in CANCEL status. The remaining fraction is a light-gray strip along the bottom. Each
 * setter stores its value and invalidates, so onDraw repaints with it.
 */
package us.zoom.zmsg.view.mm

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The voice recorder's level meter: the volume as a bar over the time left (red while the finger is on Cancel). */
class VoiceTalkingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    enum class STATUS { NORMAL, CANCEL }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var status = STATUS.NORMAL
    private var volume = 0f
    private var remaining = 0f

    fun setStatus(status: STATUS) {
        this.status = status
        invalidate()
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        invalidate()
    }

    fun setTranscriptVolume(volume: Float) = setVolume(volume)

    fun setRemainingProgress(progress: Float) {
        remaining = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (status == STATUS.CANCEL) Color.RED else Color.rgb(14, 113, 235)
        val h = height.toFloat()
        // Volume is clamped to 0.05..1, so silence still shows a sliver: at width 200 and volume
        // 0, the bar is 10 px wide.
        canvas.drawRect(0f, h / 3, width * volume.coerceIn(0.05f, 1f), h * 2 / 3, paint)
        paint.color = Color.LTGRAY
        // The strip is the bottom 4 px, and its width is the remaining fraction clamped to 0..1.
        canvas.drawRect(0f, h - 4, width * remaining.coerceIn(0f, 1f), h, paint)
    }
}
