package com.belrozo.videobox.confapp.meeting.scene.uservideo

/**
 * The gallery view's cached layout data. A change of what the gallery shows (participants without
 * video shown or hidden) marks it stale, so the gallery builds it anew; [getVersion] tells a gallery
 * whether its copy is still current.
 */
class ZmGalleryDataCache private constructor() {

    @Volatile
    private var version = 0

    fun getVersion(): Int = version

    fun onGalleryDataChanged() {
        version++
    }

    companion object {
        private val instance = ZmGalleryDataCache()

        @JvmStatic
        fun getInstance(): ZmGalleryDataCache = instance
    }
}
