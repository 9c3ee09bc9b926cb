package us.zoom.proguard

/** What a share viewer shows around the share: the meeting's backsplash behind it. */
class ContentController(private val backsplashManager: BacksplashManager) {
    fun loadBacksplash() = backsplashManager.loadBacksplash()
}
