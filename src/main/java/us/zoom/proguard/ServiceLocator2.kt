package us.zoom.proguard

/** The meeting's share-related configuration. */
object ServiceLocator2 {
    @JvmField
    val instance = this

    val di = Di()

    class Di {
        private val shareSheetConfig = ShareSheetConfig()

        fun shareSheetConfig(): ShareSheetConfig = shareSheetConfig

        private val layoutConfig = LayoutConfig()

        fun getLayoutConfig(): LayoutConfig = layoutConfig
    }
}

/** The meeting layout's spacing: compact margins put the floating buttons closer to the edges. */
class LayoutConfig {
    var compactMargin = false

    fun useCompactMargin(): Boolean = compactMargin
}
