package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

/**
 * Loads the meeting's backsplash for a share viewer: the engine's downloaded image at once, or,
 * while the engine still downloads it, when its download succeeds. The listener hears its path.
 */
class BacksplashManager(private val listener: WallpaperLoadListener) {

    private val downloadListener = object : ConfStatusListener {
        override fun OnBacksplashDownloadResult(confInstInfo: ConfInstInfo, success: Boolean) {
            ZmMeetingUISink.unobserve(this)
            if (success) deliver()
        }
    }

    fun loadBacksplash() {
        if (!deliver()) ZmMeetingUISink.observe(downloadListener)
    }

    private fun deliver(): Boolean {
        val path = ServiceLocator2.getDi().getBacksplashService().getBacksplashPath() ?: return false
        listener.onWallpaperLoaded(BACKSPLASH_WALLPAPER_ID, path)
        return true
    }

    companion object {
        /** The wallpaper id the backsplash goes by in a share viewer. */
        const val BACKSPLASH_WALLPAPER_ID = "backsplash"
    }
}
