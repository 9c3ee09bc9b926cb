package us.zoom.proguard

import android.graphics.drawable.Animatable
import android.widget.ImageView

/** Runs or stops the spinner an image view shows (an animated drawable). */
object LoadingAnimUtils {
    @JvmStatic
    fun start(view: ImageView) {
        (view.drawable as? Animatable)?.takeIf { !it.isRunning }?.start()
    }

    @JvmStatic
    fun stop(view: ImageView) {
        (view.drawable as? Animatable)?.stop()
    }
}
