package us.zoom.proguard

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView

/** Shows one shared image (a file, a camera picture) or the old whiteboard's blank page; a new image asks for a new frame. */
class ImageShareView(
    private val recaptureOnImageChange: () -> Unit,
    context: Context,
) : ShareOutView(context) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
    private var isCameraPicture = false

    init {
        addView(imageView)
    }

    fun setImageUri(uri: Uri) {
        imageView.setImageURI(uri)
        recaptureOnImageChange()
    }

    fun setCameraPicture(cameraPicture: Boolean) {
        isCameraPicture = cameraPicture
    }

    fun showOldWhiteboard() {
        imageView.setImageDrawable(null)
        setBackgroundColor(Color.WHITE)
        recaptureOnImageChange()
    }

    override fun release() {
        imageView.setImageDrawable(null)
    }
}
