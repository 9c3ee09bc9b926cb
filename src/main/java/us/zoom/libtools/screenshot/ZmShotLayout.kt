package us.zoom.libtools.screenshot

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that can stand a still shot of its content in for the content; this build takes no shot. */
open class ZmShotLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    /** Frees the shot, if one was taken. */
    fun releaseShot() {}
}
