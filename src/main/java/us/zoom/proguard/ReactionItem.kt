package us.zoom.proguard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.painter.Painter

/**
 * One webinar reaction on its way up the screen: its icon, when it was added, its lane ([emojiType])
 * and path, and its animation progress from 0 (bottom) to 1 (gone at the top) over [duration] ms.
 */
class ReactionItem(
    val id: String,
    val painter: Painter,
    val startTimestamp: Long,
    val emojiType: Int,
    val msgHelper: ReactionPath,
) {
    val motion: ReactionPath get() = msgHelper

    val progress: Animatable<Float, AnimationVector1D> = Animatable(0f)

    val duration: Long = DURATION_MS

    private var started = false

    fun start() {
        started = true
    }

    fun hasStarted(): Boolean = started

    fun isFinished(): Boolean = progress.value >= 1f

    private companion object {
        const val DURATION_MS = 3000L
    }
}
