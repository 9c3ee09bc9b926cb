package us.zoom.proguard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

/**
 * Builds the backgrounds of the annotation tool icons: a colour swatch, or a base icon over a
 * shape (oval or rounded square) filled with the icon's background tint.
 */
object DrawableUtils {
    private const val CORNER_RADIUS_DP = 8f

    @JvmStatic
    fun createColorDrawable(context: Context, color: Int): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }

    /**
     * With changeBase false the shape stays clear and only the base icon shows; a null base
     * leaves the shape alone.
     */
    @JvmStatic
    fun createShapeDrawable(
        context: Context,
        baseDrawable: Drawable?,
        tint: Int,
        isOval: Boolean,
        changeBase: Boolean
    ): Drawable {
        val shapeDrawable = GradientDrawable().apply {
            if (isOval) {
                shape = GradientDrawable.OVAL
            } else {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = CORNER_RADIUS_DP * context.resources.displayMetrics.density
            }
            setColor(if (changeBase) tint else Color.TRANSPARENT)
        }
        if (baseDrawable == null) {
            return shapeDrawable
        }
        return LayerDrawable(arrayOf(shapeDrawable, baseDrawable.mutate()))
    }
}
