package us.zoom.proguard

/** A conference instance's kind, by the engine's value (1: the main meeting). */
@JvmInline
value class ConfInstTypes(val value: Int) {
    companion object {
        @JvmStatic
        fun fromValue(value: Int): ConfInstTypes = ConfInstTypes(value)
    }
}
