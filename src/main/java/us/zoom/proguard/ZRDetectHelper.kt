package us.zoom.proguard

import us.zoom.module.api.zr.IZmZRService

/** Hears when detecting a nearby room changes state. */
interface ZRDetectListener {
    fun onDetectZoomRoomStateChange()
}

/** Where detecting a nearby room stands, and who listens for its changes. */
class ZRDetectHelper private constructor() {
    private val listeners = mutableListOf<ZRDetectListener>()
    private var detectState = IZmZRService.ZRDetectState.Normal

    fun getDetectState(): IZmZRService.ZRDetectState = detectState

    fun addListener(listener: ZRDetectListener) {
        if (listener !in listeners) {
            listeners += listener
        }
    }

    fun removeListener(listener: ZRDetectListener) {
        listeners -= listener
    }

    companion object {
        private val instance = ZRDetectHelper()

        @JvmStatic
        fun getInstance(): ZRDetectHelper = instance
    }
}
