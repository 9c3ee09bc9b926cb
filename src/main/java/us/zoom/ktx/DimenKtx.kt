package us.zoom.ktx

import android.content.res.Resources
import kotlin.math.roundToInt

/** Pixels of a length in dp on this device's screen. */
fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
