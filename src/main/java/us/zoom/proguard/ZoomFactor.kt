package us.zoom.proguard

/** How far a share is zoomed: fitted in its area (1.0, the least), at most 4 times, or a scale between. */
sealed class ZoomFactor(private val scale: Double) {
    fun getScale(): Double = scale

    class MinZoomFactor private constructor() : ZoomFactor(1.0) {
        companion object {
            val INSTANCE = MinZoomFactor()
        }
    }

    class MaxZoomFactor private constructor() : ZoomFactor(4.0) {
        companion object {
            val INSTANCE = MaxZoomFactor()
        }
    }

    class Scaled(scale: Double) : ZoomFactor(scale)

    override fun toString(): String = "${javaClass.simpleName}(${getScale()})"
}
