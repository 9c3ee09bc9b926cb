package us.zoom.proguard

import android.graphics.Typeface
import android.widget.TextView

/** Sets a text's font weight (400 regular, 600 semi-bold ...). */
object FontWeightUtils {
    @JvmStatic
    fun setWeight(view: TextView, weight: Int) {
        view.typeface = Typeface.create(view.typeface, weight, false)
    }
}
