package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/** Wraps contexts in themes and finds the activity, window and decor view behind a context. */
object ContextThemeHelper {

    /** A context that applies [styleRes] over the theme of [context]. */
    @JvmStatic
    fun wrap(context: Context, @StyleRes styleRes: Int): Context = ContextThemeWrapper(context, styleRes)

    @JvmStatic
    fun createThemedContext(context: Context, @StyleRes styleRes: Int): Context = wrap(context, styleRes)

    /** The activity behind [context], or the context itself when there is none. */
    @JvmStatic
    fun unwrap(context: Context): Context {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return context
    }

    @JvmStatic
    fun findWindow(context: Context): Window? = (unwrap(context) as? Activity)?.window

    @JvmStatic
    fun findDecorView(context: Context): View? = findWindow(context)?.decorView
}
