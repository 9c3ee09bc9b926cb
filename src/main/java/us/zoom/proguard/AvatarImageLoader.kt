package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.signature.ObjectKey

/** Loads avatar pictures (a URL or a file path) at a given size; [signature] keys the cache (null: the path). */
object AvatarImageLoader {
    @JvmStatic
    fun loadIntoTarget(
        context: Context,
        target: CustomTarget<Drawable>,
        url: String,
        width: Int,
        height: Int,
        signature: String?,
        placeholder: Drawable?
    ) {
        Glide.with(context).load(url).override(width, height).signature(ObjectKey(signature ?: url))
            .placeholder(placeholder).into(target)
    }

    @JvmStatic
    fun loadWithListener(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        signature: String?,
        listener: RequestListener<Drawable>
    ) {
        Glide.with(context).load(url).override(width, height).signature(ObjectKey(signature ?: url))
            .listener(listener).submit(width, height)
    }
}
