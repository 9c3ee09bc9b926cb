package us.zoom.proguard

/** Turns a presenter's layout into a present-mode template: only its units that show, with a size. */
object TemplateConverter {
    fun convert(struct: MultiUnitCompositeStruct): MultiUnitCompositeStruct =
        struct.copy(units = struct.units.filter { it.visible && it.width > 0f && it.height > 0f })
}
