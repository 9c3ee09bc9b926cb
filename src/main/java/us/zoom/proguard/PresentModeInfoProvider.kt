package us.zoom.proguard

/** A share's presenter layout, as the engine tells it. */
interface PresentModeInfoProvider {
    /** Whether the share shows alone (no presenter layout to follow). */
    fun needSingleShareTemplate(confInstType: Int, shareSourceId: Long): Boolean

    fun getMultiUnitStruct(confInstType: Int, shareSourceId: Long): MultiUnitCompositeStruct?
}
