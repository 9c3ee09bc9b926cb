package us.zoom.proguard

/**
 * A present-mode layout: its units, each placed by fractions (0..1) of the screen, in z order. A
 * unit with an aspect ratio is fitted inside its place with that aspect, centred.
 */
data class MultiUnitCompositeStruct(val units: List<UnitStruct>) {
    data class UnitStruct(
        val key: RenderUnitKey,
        val left: Float,
        val top: Float,
        val width: Float,
        val height: Float,
        val zIndex: Int,
        val visible: Boolean = true,
        val aspect: Float? = null,
    )
}
