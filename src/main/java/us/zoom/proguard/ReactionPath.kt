package us.zoom.proguard

/**
 * The path a floating webinar reaction takes while it rises: it sways sideways around [offsetX] by
 * [amplitude] pixels, one full sway every [period] pixels of rise, starting at angle [phase].
 */
class ReactionPath(
    val amplitude: Float,
    val period: Float,
    val phase: Float,
    val offsetX: Float,
)
