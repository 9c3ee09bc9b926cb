package us.zoom.proguard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resolves the design system's colours and drawables for a context (its theme decides light or
 * dark values). Callers reach the one resolver as get(), getInstance() or getResolver().
 */
object ColorResolverProvider {

    class ColorResolver internal constructor() {
        fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

        fun resolve(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

        fun getColorStateList(context: Context, @ColorRes resId: Int): ColorStateList? =
            AppCompatResources.getColorStateList(context, resId)

        fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
            AppCompatResources.getDrawable(context, resId)
    }

    private val resolver = ColorResolver()

    @JvmStatic
    fun get(): ColorResolver = resolver

    @JvmStatic
    fun getInstance(): ColorResolver = resolver

    @JvmStatic
    fun getResolver(): ColorResolver = resolver
}
