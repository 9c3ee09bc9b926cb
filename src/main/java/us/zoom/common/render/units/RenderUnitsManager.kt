package us.zoom.common.render.units

/** The render units the meeting's video views hold; a conference reload releases them all. */
class RenderUnitsManager private constructor() {

    private val units = mutableListOf<AutoCloseable>()

    fun add(unit: AutoCloseable) {
        units.add(unit)
    }

    fun release() {
        val released = units.toList()
        units.clear()
        released.forEach { it.close() }
    }

    companion object {
        private val instance = RenderUnitsManager()

        @JvmStatic
        fun getInstance(): RenderUnitsManager = instance
    }
}
