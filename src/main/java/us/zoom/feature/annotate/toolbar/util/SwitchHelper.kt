package us.zoom.feature.annotate.toolbar.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import us.zoom.component.sdk.annotatedef.def.AnnoUIState

/**
 * Animates the annotation toolbar between its bar and its entry point: the shown view fades out,
 * the other fades in, and the toolbar moves so that its [FixSide] stays where it was, kept inside
 * the [Bounds].
 */
class SwitchHelper {

    enum class FixSide { LEFT, TOP, RIGHT, BOTTOM }

    class Size(private var width: Int, private var height: Int) {
        fun getWidth(): Int = width

        fun getHeight(): Int = height

        fun set(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        companion object {
            /**
             * The side a toolbar centred at (centerX, centerY) folds toward: for a vertical bar the
             * nearer of top and bottom, for a horizontal one the nearer of left and right, within
             * a limit reaching to (maxX, maxY).
             */
            @JvmStatic
            fun calcFixSide(vertical: Boolean, centerX: Float, centerY: Float, maxX: Int, maxY: Int): FixSide =
                if (vertical) {
                    if (centerY * 2 < maxY) FixSide.TOP else FixSide.BOTTOM
                } else {
                    if (centerX * 2 < maxX) FixSide.LEFT else FixSide.RIGHT
                }
        }
    }

    class Bounds(val vertical: Boolean, private val left: Int, private val top: Int, private val width: Int, private val height: Int) {
        fun getLimitLeft(): Int = left

        fun getLimitTop(): Int = top

        fun getLimitWidth(): Int = width

        fun getLimitHeight(): Int = height
    }

    private var animator: ValueAnimator? = null

    fun isRunning(): Boolean = animator?.isRunning == true

    fun getAnimator(): Animator? = animator

    /**
     * Switches [bar] from [fromView] ([fromSize]) to [toView] ([toSize]); [barPosition] holds the
     * bar's left and top margins. [listener] gets (fromState, toState) at the end.
     */
    fun switchState(
        fromState: AnnoUIState,
        toState: AnnoUIState,
        bar: View,
        fromView: View,
        toView: View,
        fromSize: Size,
        toSize: Size,
        bounds: Bounds,
        vertical: Boolean,
        side: FixSide,
        barPosition: Array<Int>,
        listener: (AnnoUIState, AnnoUIState) -> Unit,
    ) {
        var left = barPosition[0]
        var top = barPosition[1]
        when (side) {
            FixSide.BOTTOM -> top += fromSize.getHeight() - toSize.getHeight()
            FixSide.RIGHT -> left += fromSize.getWidth() - toSize.getWidth()
            else -> Unit
        }
        left = left.coerceIn(bounds.getLimitLeft(), maxOf(bounds.getLimitLeft(), bounds.getLimitLeft() + bounds.getLimitWidth() - toSize.getWidth()))
        top = top.coerceIn(bounds.getLimitTop(), maxOf(bounds.getLimitTop(), bounds.getLimitTop() + bounds.getLimitHeight() - toSize.getHeight()))
        toView.alpha = 0f
        toView.visibility = View.VISIBLE
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = DURATION_MS
        anim.addUpdateListener {
            val f = it.animatedValue as Float
            fromView.alpha = 1f - f
            toView.alpha = f
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator = null
                fromView.visibility = View.GONE
                fromView.alpha = 0f
                toView.alpha = if (toState.isGone) 0f else 1f
                toView.visibility = if (toState.isGone) View.GONE else View.VISIBLE
                (bar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.leftMargin = left
                    params.topMargin = top
                    bar.layoutParams = params
                }
                listener(fromState, toState)
            }
        })
        animator = anim
        anim.start()
    }

    companion object {
        private const val DURATION_MS = 200L
    }
}
