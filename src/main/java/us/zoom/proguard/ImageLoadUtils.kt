package us.zoom.proguard

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoadUtils {
    /** Shows the image at [url] (a link or a file path) in [view]. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
