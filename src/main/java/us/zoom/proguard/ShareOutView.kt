package us.zoom.proguard

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

/**
 * A view that shows one kind of my share-out content. The share-out page draws it into the frames
 * it feeds the share engine ([drawShareContent]) and tells it how the capture goes.
 */
abstract class ShareOutView(context: Context) : FrameLayout(context) {

    /** The size of the content as drawn into a frame. */
    open val shareContentWidth: Int
        get() = width

    open val shareContentHeight: Int
        get() = height

    open fun drawShareContent(canvas: Canvas) {
        draw(canvas)
    }

    open fun start() {
    }

    open fun pause() {
    }

    open fun resume() {
    }

    open fun stop() {
    }

    /** The view is let go: it drops what it holds. */
    open fun release() {
    }

    open fun onVideoRotationChanged() {
    }

    open fun onToolbarVisibilityChanged(isVisible: Boolean, toolbarHeight: Int, isInHalfOpenMode: Boolean) {
    }

    /** Whether others may annotate on this content. */
    open fun isAnnotationEnabled(): Boolean = true
}
