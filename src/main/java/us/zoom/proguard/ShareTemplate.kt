package us.zoom.proguard

/** What a present-mode viewer lays out: one share, one share of a known size, or a presenter's layout. */
sealed class ShareTemplate {
    data class SingleShareTemplate(val instType: Int, val shareSourceId: Long) : ShareTemplate()

    data class SizedShareTemplate(val instType: Int, val shareSourceId: Long, val size: Pair<Float, Float>) : ShareTemplate()

    data class NormalPresentTemplate(val instType: Int, val template: MultiUnitCompositeStruct) : ShareTemplate()
}
