package us.zoom.libtools.model.zxing.client.android

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.SurfaceView

/** A camera preview surface that fills its space, cropping the preview's longer side. */
class CenterCropSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {
    private var previewSize: Point? = null

    fun setPreViewSize(size: Point?) {
        previewSize = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val size = previewSize
        if (size == null || size.x <= 0 || size.y <= 0 || width == 0 || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // The preview is landscape; in portrait its short side runs across the width.
        val scale = maxOf(width.toFloat() / size.y, height.toFloat() / size.x)
        setMeasuredDimension((size.y * scale).toInt(), (size.x * scale).toInt())
    }
}
