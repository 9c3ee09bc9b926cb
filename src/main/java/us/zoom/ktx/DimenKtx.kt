package us.zoom.ktx

import android.content.res.Resources
import kotlin.math.roundToInt

/** Pixels of a length in dp on this device's screen. */
fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Pixels of [dp] in [context]'s display, rounded to the nearest. */
fun dip2px(context: android.content.Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/** The dimension [resId] of the application's resources, in pixels. */
fun dimenPx(@androidx.annotation.DimenRes resId: Int): Int =
    us.zoom.proguard.AppContextHolder.getAppContext().resources.getDimensionPixelSize(resId)

/** Pixels of [dp] on this device's screen. */
fun dpToPx(dp: Float): Int = dp2px(dp)
