package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey

/** Loads avatar pictures with Glide. */
object AvatarLoader {
    /** Glide's requests for [fragment]'s pictures (they stop with the page). */
    @JvmStatic
    fun getGlideRequestManager(fragment: androidx.fragment.app.Fragment): com.bumptech.glide.RequestManager = Glide.with(fragment)

    /** Loads [url] (a web address or a file path) at [width] x [height]; [signature] tells versions of one file apart. [listener] hears the result. */
    @JvmStatic
    fun loadAvatar(context: Context, url: String, width: Int, height: Int, signature: String, listener: RequestListener<Drawable>) {
        Glide.with(context.applicationContext)
            .load(url)
            .signature(ObjectKey(signature))
            .listener(listener)
            .submit(width, height)
    }
}
