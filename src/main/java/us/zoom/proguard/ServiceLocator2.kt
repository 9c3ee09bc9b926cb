package us.zoom.proguard

/** The meeting's share-related configuration. */
object ServiceLocator2 {
    @JvmField
    val instance = this

    @get:JvmName("di")
    val di = Di()

    fun getDi(): Di = di

    /** The share feature's base services; none before initialize. */
    var baseApi: ShareBaseApi? = null
        private set

    fun initialize(apiGenerator: () -> ShareBaseApi) {
        baseApi = apiGenerator()
    }

    class Di {
        private val shareSheetConfig = ShareSheetConfig()

        fun shareSheetConfig(): ShareSheetConfig = shareSheetConfig

        private val layoutConfig = LayoutConfig()

        fun getLayoutConfig(): LayoutConfig = layoutConfig

        /** The received shares' content sizes, from the share engine. */
        fun getShareSizeRepository(): ShareSizeRepository = ServiceLocator.di.shareSourceProvider()

        private val backsplashService = BacksplashService()

        fun getBacksplashService(): BacksplashService = backsplashService

        fun getShareSourceService(): ShareSourceService = ShareSourceService
    }

    /** The meeting's share sources, as the share engine counts them. */
    object ShareSourceService {
        fun getMyUserInstId(): Long = nativeGetMyUserInstId()

        /** The visible share sources of users other than [myUserInstId]. */
        fun getOtherVisibleShareSourceCount(myUserInstId: Long): Int = nativeGetOtherVisibleShareSourceCount(myUserInstId)

        @JvmStatic
        private external fun nativeGetMyUserInstId(): Long

        @JvmStatic
        private external fun nativeGetOtherVisibleShareSourceCount(myUserInstId: Long): Int
    }
}

/** The meeting layout's spacing: compact margins put the floating buttons closer to the edges. */
class LayoutConfig {
    var compactMargin = false

    fun useCompactMargin(): Boolean = compactMargin
}
