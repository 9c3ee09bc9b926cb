package us.zoom.proguard

/**
 * Places a layout's units on a screen of a given size, in pixels. Each result tells what changed
 * since the last one: a new unit (Defined), a moved or resized one (Combined), one as it was
 * (Unchanged), or one gone from the layout (UndefinedPosition).
 */
class RenderPosition(private var layout: MultiUnitCompositeStruct) {

    data class PositionInfo(
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int,
        val zIndex: Int,
        val isVisible: Boolean,
        val positionType: PositionType,
    ) {
        val x: Int get() = left
        val y: Int get() = top
        val type: PositionType get() = positionType
    }

    sealed class PositionType {
        object Defined : PositionType()

        object Combined : PositionType()

        object Unchanged : PositionType()

        object UndefinedPosition : PositionType()
    }

    private var screenSize: Pair<Float, Float>? = null

    private var cache: Map<RenderUnitKey, PositionInfo> = emptyMap()

    fun changeScreenSize(size: Pair<Float, Float>, callback: (Map<RenderUnitKey, PositionInfo>) -> Unit) {
        screenSize = size
        callback(calculate(size))
    }

    /** A new layout: placed at once when the screen's size is known. */
    fun changeLayout(newLayout: MultiUnitCompositeStruct, callback: (Map<RenderUnitKey, PositionInfo>) -> Unit) {
        layout = newLayout
        screenSize?.let { callback(calculate(it)) }
    }

    /** Forgets the last places: every unit is new in the next result. */
    fun clearCache() {
        cache = emptyMap()
    }

    private fun calculate(size: Pair<Float, Float>): Map<RenderUnitKey, PositionInfo> {
        val result = LinkedHashMap<RenderUnitKey, PositionInfo>()
        layout.units.forEach { unit ->
            var width = unit.width * size.first
            var height = unit.height * size.second
            var left = unit.left * size.first
            var top = unit.top * size.second
            unit.aspect?.takeIf { it > 0f && width > 0f && height > 0f }?.let { aspect ->
                val fitted = if (width / height > aspect) (height * aspect) to height else width to (width / aspect)
                left += (width - fitted.first) / 2
                top += (height - fitted.second) / 2
                width = fitted.first
                height = fitted.second
            }
            val placed = PositionInfo(left.toInt(), top.toInt(), width.toInt(), height.toInt(), unit.zIndex, unit.visible, PositionType.Defined)
            val old = cache[unit.key]
            result[unit.key] = when {
                old == null -> placed
                old.copy(positionType = PositionType.Defined) == placed -> placed.copy(positionType = PositionType.Unchanged)
                else -> placed.copy(positionType = PositionType.Combined)
            }
        }
        cache.filterKeys { it !in result }.forEach { (key, old) ->
            result[key] = old.copy(positionType = PositionType.UndefinedPosition)
        }
        cache = result.filterValues { it.positionType != PositionType.UndefinedPosition }
        return result
    }
}
