package us.zoom.proguard

/**
 * The engine's presenter layout of a share: where the share sits on the presenter's screen, as
 * fractions (left, top, width, height). None means the share shows alone.
 */
class PresenterLayoutProvider : PresentModeInfoProvider {

    override fun needSingleShareTemplate(confInstType: Int, shareSourceId: Long): Boolean =
        getMultiUnitStruct(confInstType, shareSourceId) == null

    override fun getMultiUnitStruct(confInstType: Int, shareSourceId: Long): MultiUnitCompositeStruct? {
        val share = nativeGetPresenterLayout(confInstType, shareSourceId)?.takeIf { it.size >= 4 } ?: return null
        return MultiUnitCompositeStruct(
            listOf(
                MultiUnitCompositeStruct.UnitStruct(
                    RenderUnitKey(RenderUnitType.Main, RenderUnitKey.Category.ShareContent, confInstType, shareSourceId),
                    share[0], share[1], share[2], share[3], 0,
                ),
                MultiUnitCompositeStruct.UnitStruct(
                    RenderUnitKey(RenderUnitType.Main, RenderUnitKey.Category.Wallpaper, confInstType, shareSourceId, BacksplashManager.BACKSPLASH_WALLPAPER_ID),
                    0f, 0f, 1f, 1f, 0,
                ),
            )
        )
    }

    private external fun nativeGetPresenterLayout(confInstType: Int, shareSourceId: Long): FloatArray?
}
