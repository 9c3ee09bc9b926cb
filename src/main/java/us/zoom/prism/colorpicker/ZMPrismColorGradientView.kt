/*
 * Draws a saturation/brightness square for one hue and turns the thumb's position into an HSV
 * color. A horizontal gradient from white to the full-saturation hue is painted first, and a
 * vertical gradient from transparent to black is painted over it, so left-to-right maps saturation
 * 0..1 and top-to-bottom maps brightness 1..0. onSizeChanged builds both shaders and places the
 * thumb at the top-right corner, touch events move the thumb, and setHue rebuilds only the
 * horizontal shader. Each of these paths ends in dispatchColorChange, which reports the resulting
 * color to onThumbColorChangeListener.
 */
package us.zoom.prism.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import us.zoom.prism.baseview.ZMPrismView
import us.zoom.videomeetings.R

class ZMPrismColorGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismView(context, attrs, defStyleAttr) {

    /**
     * Hue in degrees, as passed to Color.HSVToColor; it stays 0 until setHue is called.
     */
    private var hue = 0f

    private val saturationPaint = Paint()
    private val brightnessPaint = Paint()

    private val thumbPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.zm_prism_color_gradient_view_circle_stroke_width)
        color = resources.getColor(R.color.fill_fill_default, null)
        setShadowLayer(
            26f, 0f, 14f, resources.getColor(R.color.underlay_drop_shadow, null)
        )
    }

    private val cornerRadius =
        resources.getDimension(R.dimen.zm_prism_color_gradient_view_corner_radius)

    private val thumbRadius =
        resources.getDimension(R.dimen.zm_prism_color_gradient_view_circle_radius)

    private var thumbX = 0f
    private var thumbY = 0f

    private val bounds = RectF()

    private var selectedColor = Color.BLUE
    var onThumbColorChangeListener: ((Int) -> Unit)? = null

    /**
     * The gradient depends on width, so onSizeChanged calls this again; before the first layout
     * width is 0 and the gradient has zero length.
     */
    private fun updateSaturationShader() {
        val colorFullSaturation = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
        saturationPaint.shader = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            Color.WHITE, colorFullSaturation,
            Shader.TileMode.CLAMP
        )
    }

    fun setHue(hue: Float) {
        this.hue = hue
        updateSaturationShader()
        dispatchColorChange()
        invalidate()
    }

    /**
     * Skipped while the view has no size, which avoids dividing by zero. Example: with width 300
     * and height 200, a thumb at (150, 50) gives saturation 0.5 and brightness 1 - 0.25 = 0.75.
     */
    private fun dispatchColorChange() {
        if (width == 0 || height == 0) return
        val sat = thumbX / width
        val bri = 1f - (thumbY / height)

        selectedColor = Color.HSVToColor(
            floatArrayOf(hue, sat, bri)
        )

        onThumbColorChangeListener?.invoke(selectedColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The brightness layer has to be drawn over the saturation layer so that its black darkens
        // the hue mix beneath it.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, saturationPaint)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, brightnessPaint)
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateSaturationShader()

        bounds.set(0f, 0f, w.toFloat(), h.toFloat())

        brightnessPaint.shader = LinearGradient(
            0f, 0f, 0f, h.toFloat(),
            Color.TRANSPARENT, Color.BLACK,
            Shader.TileMode.CLAMP
        )

        // Inset by the thumb radius so the circle is fully visible, which puts the starting
        // saturation just below 1 (width 300 and radius 12 give 288 / 300 = 0.96); brightness
        // starts just below 1 for the same reason.
        thumbX = w - thumbRadius // right border
        thumbY = thumbRadius     // top border

        dispatchColorChange()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_DOWN -> {
                // Clamping keeps saturation and brightness within 0..1 when the finger leaves the
                // view; unlike the starting position, the thumb may sit on the very edge here.
                thumbX = event.x.coerceIn(0f, width.toFloat())
                thumbY = event.y.coerceIn(0f, height.toFloat())
                dispatchColorChange()
                invalidate()
                // Returning true on DOWN claims the gesture, so the following MOVE events keep
                // arriving.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
