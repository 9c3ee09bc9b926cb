/*
 * Receives wallpaper and thumbnail download-status callbacks for gallery and presenter layouts,
 * logs each with its arguments, and forwards it to observers through one shared ZmSinkDispatcher.
 * observe and unobserve change that same dispatcher's observers, so a callback reaches whichever
 * observers are registered when it arrives.
 */
package us.zoom.component.sdk.meetingsdk.sink.web

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ZmWebAgentObserver

object ZmWebAgentSink : ObservableSink<ZmWebAgentObserver> {
    private const val TAG = "ZmWebAgentSink"

    /**
     * The sink keeps no observer state of its own; every method below delegates to this
     * dispatcher, which is labelled with TAG.
     */
    private val delegate = ZmSinkDispatcher<ZmWebAgentObserver>(TAG)

    /**
     * 画廊模式壁纸下载状态回调
     *
     * @param wallpagerID 壁纸ID
     * @param status 下载状态
     */
    fun OnGalleryPlusWallpaperDownloadStatus(wallpagerID: String, status: Int) {
        Logger2.log(TAG, "OnGalleryPlusWallpaperDownloadStatus called, wallpagerID=$wallpagerID, status=$status")
        // The block runs with an observer as receiver and calls its lower-camel-case counterpart,
        // passing the arguments unchanged.
        dispatchToObservers {
            onGalleryPlusWallpaperDownloadStatus(wallpagerID, status)
        }
    }

    /**
     * 画廊模式壁纸缩略图下载状态回调
     *
     * @param wallpagerID 壁纸ID
     * @param status 下载状态
     */
    fun OnGalleryPlusWallpaperThumbDownloadStatus(wallpagerID: String, status: Int) {
        Logger2.log(TAG, "OnGalleryPlusWallpaperThumbDownloadStatus called, wallpagerID=$wallpagerID, status=$status")
        dispatchToObservers {
            onGalleryPlusWallpaperThumbDownloadStatus(wallpagerID, status)
        }
    }

    /**
     * 演示者布局壁纸下载状态回调
     *
     * @param wallpagerID 壁纸ID
     * @param type 壁纸类型
     * @param status 下载状态
     */
    fun OnPresenterLayoutWallpaperDownloadStatus(wallpagerID: String, type: Int, status: Int) {
        // The type value is only logged and passed through; it is not checked here.
        Logger2.log(TAG, "OnPresenterLayoutWallpaperDownloadStatus called, wallpagerID=$wallpagerID, type=$type, status=$status")
        dispatchToObservers {
            onPresenterLayoutWallpaperDownloadStatus(wallpagerID, type, status)
        }
    }

    override fun observe(observer: ZmWebAgentObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: ZmWebAgentObserver) {
        delegate.unobserve(observer)
    }

    /**
     * The three callbacks above use this method as their single route to the observers.
     */
    override fun dispatchToObservers(block: ZmWebAgentObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
