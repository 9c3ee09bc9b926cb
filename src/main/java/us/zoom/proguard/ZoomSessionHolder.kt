package us.zoom.proguard

/** The signed-in session's managers. */
class ZoomSessionHolder private constructor() {
    private val hybridAppManager = HybridAppManager()

    fun getHybridAppManager(): HybridAppManager = hybridAppManager

    companion object {
        private val instance = ZoomSessionHolder()

        @JvmStatic
        fun getInstance(): ZoomSessionHolder = instance
    }
}

/** The engine's web (hybrid) apps: it downloads an app's resources ahead of its first opening. */
class HybridAppManager {
    fun preloadHybridAppByAppId(appId: String): Boolean = preloadHybridAppByAppIdImpl(appId)

    private external fun preloadHybridAppByAppIdImpl(appId: String): Boolean
}
