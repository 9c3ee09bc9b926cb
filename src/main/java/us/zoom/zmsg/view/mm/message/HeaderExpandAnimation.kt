package us.zoom.zmsg.view.mm.message

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * A specialized [Animation] for animating the height of a [View].
 *
 * This animation smoothly transitions a view's height from a [startHeight] to an [endHeight].
 * It can optionally execute a callback function [onEnd] upon completion.
 *
 * @param startHeight The initial height of the view in pixels.
 * @param endHeight The final height of the view in pixels.
 * @param target The [View] to be animated.
 * @param onEnd An optional lambda to be executed at the end of the animation.
 */
class HeaderExpandAnimation(
    private val startHeight: Int,
    private val endHeight: Int,
    private val target: View,
    private val onEnd: (() -> Unit)?
) : Animation() {
    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation
    ) {
        // Linear blend of the two heights. Going from 0 to 200 at time 0.25 gives 50.
        val newHeight = (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
        target.layoutParams.height = newHeight
        target.requestLayout()
        // onEnd only runs on a frame whose time reaches 1, so an animation cleared before then
        // never calls it.
        if (interpolatedTime >= 1f) {
            onEnd?.invoke()
        }
    }

    /**
     * Tells the framework that bounds change on each frame, so the parent lays out again.
     */
    override fun willChangeBounds(): Boolean = true
}
