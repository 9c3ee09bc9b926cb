package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.graphics.drawable.DrawableCompat

/** Tints icons with the theme's control colour (colorControlNormal), so they follow light and dark themes. */
object DrawableTinter {

    /** A tinted copy of [drawable]; null stays null, and without the theme colour the drawable is left as is. */
    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable?): Drawable? {
        if (drawable == null) return null
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.colorControlNormal, value, true)) return drawable
        val color = if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
        val tinted = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(tinted, color)
        return tinted
    }
}
