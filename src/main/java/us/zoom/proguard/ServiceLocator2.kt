package us.zoom.proguard

/** The meeting's share-related configuration. */
object ServiceLocator2 {
    val di = Di()

    class Di {
        private val shareSheetConfig = ShareSheetConfig()

        fun shareSheetConfig(): ShareSheetConfig = shareSheetConfig
    }
}
