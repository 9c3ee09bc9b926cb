package us.zoom.proguard

/**
 * Turns a share template into the layout the render units follow, and hands it on with its
 * conference. A template equal to the current one changes nothing (updateTemplate answers false).
 */
class TemplateParser(private val onLayout: (Int, MultiUnitCompositeStruct) -> Unit) {

    private var current: ShareTemplate? = null

    fun updateTemplate(template: ShareTemplate): Boolean {
        if (template == current) return false
        current = template
        when (template) {
            is ShareTemplate.SingleShareTemplate -> onLayout(template.instType, singleShare(template.instType, template.shareSourceId, null))
            is ShareTemplate.SizedShareTemplate -> onLayout(
                template.instType,
                singleShare(template.instType, template.shareSourceId, template.size.takeIf { it.second > 0f }?.let { it.first / it.second }),
            )
            is ShareTemplate.NormalPresentTemplate -> onLayout(template.instType, template.template)
        }
        return true
    }

    /** The share over the whole screen (fitted by its aspect when known), the backsplash behind it. */
    private fun singleShare(instType: Int, shareSourceId: Long, aspect: Float?) = MultiUnitCompositeStruct(
        listOf(
            MultiUnitCompositeStruct.UnitStruct(
                RenderUnitKey(RenderUnitType.Main, RenderUnitKey.Category.ShareContent, instType, shareSourceId),
                0f, 0f, 1f, 1f, 0, aspect = aspect,
            ),
            MultiUnitCompositeStruct.UnitStruct(
                RenderUnitKey(RenderUnitType.Main, RenderUnitKey.Category.Wallpaper, instType, shareSourceId, BacksplashManager.BACKSPLASH_WALLPAPER_ID),
                0f, 0f, 1f, 1f, 0,
            ),
        )
    )
}
