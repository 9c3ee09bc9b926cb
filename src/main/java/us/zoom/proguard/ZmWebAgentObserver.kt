package us.zoom.proguard

/**
 * Listener of ZmWebAgentSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ZmWebAgentObserver {
    fun onGalleryPlusWallpaperDownloadStatus(wallpagerID: String, status: Int) {
    }

    fun onGalleryPlusWallpaperThumbDownloadStatus(wallpagerID: String, status: Int) {
    }

    fun onPresenterLayoutWallpaperDownloadStatus(wallpagerID: String, type: Int, status: Int) {
    }
}
