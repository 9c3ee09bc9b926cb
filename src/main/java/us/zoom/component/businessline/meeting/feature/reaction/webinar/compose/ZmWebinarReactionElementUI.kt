/*
 * Shows webinar emoji reactions that float up a Compose canvas. Emojis from the director's flow
 * become bitmap painters, cached by drawable id in a map shared by every instance. Each painter is
 * handed to the state holder along with the canvas width, then drawn rising from bottom to top
 * with a sine sway and a fade near the end. The director runs while the composable is in
 * composition, and finished reactions are pruned whenever their count changes.
 */
package us.zoom.component.businessline.meeting.feature.reaction.webinar.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin
import us.zoom.component.businessline.meeting.feature.reaction.webinar.director.ZmWebinarReactionDirector
import us.zoom.proguard.EmojiItem
import us.zoom.proguard.ReactionIconMapper
import us.zoom.proguard.ReactionItem
import us.zoom.proguard.WebinarReactionStateHolder

private const val iconSizeDp = 20

/** Progress after which the emoji starts to fade out. */
private const val fadeThreshold = 0.67f

/**
 * Cache of emoji painters keyed by drawable resource id, shared across recompositions.
 */
private val painterCache = mutableMapOf<Int, Painter>()
/**
 * Insertion-ordered map, so the eviction below drops the earliest-added id; cache hits do not
 * reorder it.
 */
private const val maxCacheSize = 100

/**
 * The cache is file-level, so disposing any one WebinarReaction empties it for all of them.
 */
private fun clearPainterCache() {
    painterCache.clear()
}

/**
 * Returns the painter for [emoji]'s icon, caching it; when the cache is full the oldest entry is evicted.
 */
private fun getEmojiPainter(context: Context, emoji: EmojiItem): Painter? {
    // A null or zero id yields null, and that emoji is skipped when reactions are added.
    val resId = ReactionIconMapper.getDrawableResId(emoji.type)?.takeIf { it != 0 } ?: return null
    painterCache[resId]?.let { return it }
    try {
        // A missing resource throws here; the catch below turns that into a null result.
        val painter = drawableToPainter(context.getDrawable(resId))
        if (painter != null) {
            if (painterCache.size >= maxCacheSize) {
                painterCache.remove(painterCache.keys.first())
            }
            painterCache[resId] = painter
            return painter
        }
    } catch (e: Exception) {
        // Drawable could not be loaded: no painter for this emoji.
    }
    return null
}

@Composable
fun WebinarReaction(modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Computed once for the composable's lifetime.
    val iconSizePx = remember { with(density) { iconSizeDp.dp.toPx() } }

    val director = remember { ZmWebinarReactionDirector() }
    val state = WebinarReactionStateHolder.rememberState()
    val coroutineScope = rememberCoroutineScope()

    // Number of reactions whose animation has finished.
    val finishedCount by remember {
        // Through derivedStateOf, the effect keyed on this count restarts only when the number of
        // finished reactions changes, not on every progress frame.
        derivedStateOf {
            state.reactions.count { it.isFinished() }
        }
    }

    DisposableEffect(Unit) {
        director.start()
        onDispose {
            director.stop()
            clearPainterCache()
        }
    }

    // When the count goes from 0 to 2, completed reactions are removed; the count then falls back
    // to 0, which restarts the effect, and the guard skips it.
    LaunchedEffect(finishedCount) {
        if (finishedCount > 0) {
            state.removeCompleted()
        }
    }

    BoxWithConstraints(modifier) {
        val canvasWidthPx = with(density) { maxWidth.toPx() }

        // A change in width cancels this collection and starts a new one, so later reactions get
        // the new width; addReaction receives the composable's scope, not this effect's.
        LaunchedEffect(canvasWidthPx) {
            director.getSource().getFlow().collect { emoji: EmojiItem ->
                val painter = getEmojiPainter(context, emoji)
                if (painter != null) {
                    state.addReaction(coroutineScope, painter, canvasWidthPx)
                }
            }
        }

        Canvas(Modifier.fillMaxSize()) {
            state.reactions.forEach { emoji ->
                drawFloatingEmoji(emoji, iconSizePx, size.height)
            }
        }
    }
}

private fun drawableToPainter(drawable: Drawable?): Painter? {
    if (drawable == null) {
        return null
    }
    // Each side is at least 64 px, so an intrinsic size of -1 becomes 64 and a 48x96 drawable
    // becomes 64x96, stretched to fill it.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(64),
        drawable.intrinsicHeight.coerceAtLeast(64),
        Bitmap.Config.ARGB_8888,
    )
    val canvas = android.graphics.Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return BitmapPainter(bitmap.asImageBitmap())
}

private fun DrawScope.drawFloatingEmoji(
    emoji: ReactionItem, iconSize: Float, canvasHeight: Float,
) {
    val rawProgress = emoji.progress.value
    // Bottom to top.
    val y = canvasHeight - rawProgress * canvasHeight
    // The sway depends on y rather than time, so each emoji follows a fixed sine curve whose
    // period is measured in pixels of height.
    val sway = sin(2 * PI / emoji.motion.period * y + emoji.motion.phase).toFloat()
    // Subtracting half the icon centers it on offsetX plus the sway.
    val x = emoji.motion.offsetX + emoji.motion.amplitude * sway - iconSize / 2f
    val alpha = if (rawProgress > fadeThreshold) {
        // With a threshold of 0.67, progress 0.835 gives 1 - 0.165/0.33 = 0.5, and progress 1
        // gives 0.
        1f - (rawProgress - fadeThreshold) / (1f - fadeThreshold)
    } else {
        1f
    }.coerceIn(0f, 1f)

    drawContext.transform.translate(left = x, top = y)
    try {
        with(emoji.painter) {
            draw(
                size = Size(iconSize, iconSize),
                alpha = alpha,
            )
        }
    } finally {
        // Undoing the translation in finally returns the origin for the next emoji drawn in the
        // same pass, even if draw throws.
        drawContext.transform.translate(left = -x, top = -y)
    }
}
