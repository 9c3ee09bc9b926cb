/*
 * Keeps the Compose-observable list of webinar reaction animations and starts a progress animation
 * for each new one. addReaction caps the list length and builds a ReactionItem with a random emoji
 * type and a ReactionPath derived from the canvas width. It then appends the item and launches its
 * animation in the caller's scope. Finished items stay listed until the caller calls
 * removeCompleted.
 */
package us.zoom.component.businessline.meeting.feature.reaction.webinar.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.painter.Painter
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.zoom.proguard.ReactionItem
import us.zoom.proguard.ReactionPath

public class ZmWebinarReactionAnimationState {

    private val _reactions = mutableStateListOf<ReactionItem>()
    /**
     * Read-only view of the snapshot list, so composables reading it recompose when items are
     * added or removed.
     */
    public val reactions: List<ReactionItem> get() = _reactions

    /**
     * 移除已完成的动画
     */
    public fun removeCompleted() {
        _reactions.removeAll { it.isFinished() }
    }

    /**
     * 添加新的反应动画
     */
    public fun addReaction(scope: CoroutineScope, painter: Painter, canvasWidth: Float) {
        // Dropping the oldest item before adding keeps the list at most 50 long.
        if (_reactions.size >= MAX_REACTION_COUNT) {
            _reactions.removeFirstOrNull()
        }

        // 随机EMOJI类型
        val emojiType = Random.nextInt(EMOJI_TYPE_COUNT)
        // Example: canvasWidth 1000 gives gap 100 and centerX 500, so the offset is 40; emojiType
        // 3 gives X = 4 * 100 + 50 = 450.
        val gap = canvasWidth / 10   // 间距公用
        val centerX = canvasWidth / 2

        // The id joins the current time with a random int, so items added in the same millisecond
        // usually still differ.
        val reaction = ReactionItem(
            id = "${System.currentTimeMillis()}_${Random.nextInt()}",
            painter = painter,
            startTimestamp = System.currentTimeMillis(),
            emojiType = emojiType,
            msgHelper = ReactionPath(
                gap * 0.4f, // 偏移
                centerX,                         // 起点
                Random.nextDouble(0.0, 2 * Math.PI).toFloat(), // 随机角度
                (emojiType + 1) * gap + gap / 2   // X 坐标
            )
        )

        _reactions.add(reaction)
        startAnimations(scope)
    }

    /**
     * 启动动画
     */
    private fun startAnimations(scope: CoroutineScope) {
        // Only items not yet started get start() and a coroutine, so earlier reactions are not
        // restarted. Each progress animates linearly to 1 over the item's duration in
        // milliseconds.
        _reactions.forEach { reaction ->
            if (!reaction.hasStarted()) {
                reaction.start()
                scope.launch {
                    reaction.progress.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = reaction.duration.toInt(), easing = LinearEasing)
                    )
                }
            }
        }
    }

    companion object {
        private const val MAX_REACTION_COUNT = 50
        private const val EMOJI_TYPE_COUNT = 8
    }
}
