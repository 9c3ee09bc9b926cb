package us.zoom.prism.avatar.group

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.proguard.AvatarImage

/**
 * A row of small avatars: each its picture, or the first letter of its name while it has none; when
 * the total is larger than the avatars shown, a "+N" for the rest.
 */
class ZMPrismAvatarRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The side of one avatar, in pixels. */
    val singleSize: Int = (32 * context.resources.displayMetrics.density).toInt()

    private var avatars: List<AvatarImage> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun getAvatars(): List<AvatarImage> = avatars

    fun setAvatars(images: List<AvatarImage>, totalCount: Int) {
        avatars = images
        removeAllViews()
        images.forEach { image ->
            if (image.drawable != null) {
                addView(ImageView(context).apply { setImageDrawable(image.drawable) }, LayoutParams(singleSize, singleSize))
            } else {
                addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = image.screenName?.trim()?.take(1)?.uppercase().orEmpty()
                }, LayoutParams(singleSize, singleSize))
            }
        }
        val rest = totalCount - images.size
        if (rest > 0) {
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = "+$rest"
            }, LayoutParams(LayoutParams.WRAP_CONTENT, singleSize))
        }
    }
}
