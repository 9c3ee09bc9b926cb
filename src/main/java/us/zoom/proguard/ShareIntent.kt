package us.zoom.proguard

/** What a present-mode viewer asks of its view model. */
sealed class ShareIntent {
    object ViewCreated : ShareIntent()

    object Resumed : ShareIntent()

    /** Show the provider's share source again. */
    object Refresh : ShareIntent()

    /** The source's content arrives: show it again if it is the shown one (or a new one). */
    data class ReloadIntent(val instType: Int, val shareSourceId: Long) : ShareIntent()

    data class ShareContentSizeIntent(val instType: Int, val shareSourceId: Long, val size: Pair<Float, Float>) : ShareIntent()

    data class WallpaperIntent(val id: String, val path: String) : ShareIntent()

    /** The meeting's backsplash is there: it goes behind the share. */
    object BackgroundIntent : ShareIntent()

    /** The panel above the share is made again. */
    object RefreshPanel : ShareIntent()

    data class HiddenChanged(val isHidden: Boolean) : ShareIntent()
}
