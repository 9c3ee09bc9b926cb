package us.zoom.libtools.model.zxing.client.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import us.zoom.proguard.CameraController

/** Draws the scanner's frame over the camera preview: the area outside the frame is dimmed. */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val maskPaint = Paint().apply { color = Color.argb(0x60, 0, 0, 0) }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private var cameraManager: CameraController? = null

    fun setCameraManager(cameraManager: CameraController?) {
        this.cameraManager = cameraManager
    }

    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val side = minOf(width, height) * 5 / 8
        val left = (width - side) / 2f
        val top = (height - side) / 2f
        canvas.drawRect(0f, 0f, width.toFloat(), top, maskPaint)
        canvas.drawRect(0f, top + side, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, top, left, top + side, maskPaint)
        canvas.drawRect(left + side, top, width.toFloat(), top + side, maskPaint)
        canvas.drawRect(left, top, left + side, top + side, framePaint)
    }
}
