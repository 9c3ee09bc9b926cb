package us.zoom.proguard

/** One conference instance: its type (main meeting, sub room ...) and the room it stands for. */
data class ConfInstInfo(@get:JvmName("confInstType") val confInstType: Int, val roomId: Int) {
    fun getConfInstType(): Int = confInstType

    /** The instance's id, as the engine's AI companion actions name it (its type). */
    val confId: Int get() = confInstType
}
