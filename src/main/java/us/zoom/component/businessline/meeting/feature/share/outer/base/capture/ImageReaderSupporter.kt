/*
 * Captures screen frames from a MediaProjection virtual display into RGBA ImageReaders and hands
 * each frame's pixel buffer, with a crop rectangle, to a ScreenCaptureCallback.
 * createVirtualDisplay gets the projection, handler and capture size from the host, takes a reader
 * from a size-keyed cache of at most two, and renders the display into that reader's surface. Each
 * new image is handled under the shared lock and checked against the host's current capture size.
 * A matching frame is forwarded. A mismatch is dropped and reported through onDisplaySizeChanged.
 * Subclasses supply the flags value and resize handling, and display stop events reach them
 * through onVirtualDisplayStopped.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.base.capture

import android.graphics.PixelFormat
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import us.zoom.proguard.CaptureHost
import us.zoom.proguard.CrashReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenCaptureCallback
import us.zoom.proguard.ServiceLocator

abstract class ImageReaderSupporter(
    private val callback: ScreenCaptureCallback,
    private val host: CaptureHost
) {

    /**
     * Guards currentReader, the cache and image handling, so clearImageReaderCache cannot close a
     * reader while one of its frames is being processed.
     */
    private val lock = Any()

    /**
     * Counts frames logged since the last resetLogCount; details are written for the first five.
     */
    private var logCount = 0

    protected val imageReader: ImageReader?
        get() = synchronized(lock) {
            // Null before the first acquireImageReader and after clearImageReaderCache.
            currentReader?.imageReader
        }

    private var virtualDisplay: VirtualDisplay? = null

    // Cache for multiple ImageReaders with different sizes
    @Volatile
    private var currentReader: CachedImageReader? = null
    /**
     * Keyed by cacheKey; readerCount tracks its size: incremented on insert, decremented on
     * eviction and reset to zero on clear.
     */
    private val readerCache = ConcurrentHashMap<String, CachedImageReader>()
    private val readerCount = AtomicInteger(0)

    // Use lazy initialization to postpone creation of these objects
    private val virtualDisplayCallback: VirtualDisplayCallback by lazy(LazyThreadSafetyMode.NONE) {
        VirtualDisplayCallback(this)
    }
    private val onImageAvailableListener: ImageAvailableListener by lazy(LazyThreadSafetyMode.NONE) {
        ImageAvailableListener(this)
    }

    /**
     * Hook called by createVirtualDisplay once projection and handler are both non-null, before
     * the capture size is read.
     */
    open fun onProjectionReady(projection: MediaProjection, handler: Handler) {}

    /**
     * Called when image size doesn't match expected display size.
     *
     * Subclasses must define how to respond to window or content resizing.
     */
    abstract fun onDisplaySizeChanged(newDisplayWidth: Int, newDisplayHeight: Int)

    /**
     * virtualDisplay was stopped by the Android API.
     *
     * May be useful to restart it or perform additional cleanup.
     */
    open fun onVirtualDisplayStopped() {}

    /**
     * @return flags passed when creating the virtual display
     */
    abstract fun getDpi(): Int

    protected fun getVirtualDisplay(): VirtualDisplay? {
        return virtualDisplay
    }

    /**
     * Resets the counter that limits frame logging.
     */
    protected fun resetLogCount() {
        logCount = 0
    }

    /**
     * Pause and resume are only logged; stop is forwarded to the owning supporter.
     */
    private class VirtualDisplayCallback(private val supporter: ImageReaderSupporter) :
        VirtualDisplay.Callback() {

        override fun onPaused() {
            Logger2.d(TAG, "[virtualDisplayCallback] onPaused")
        }

        override fun onResumed() {
            Logger2.d(TAG, "[virtualDisplayCallback] onResumed")
        }

        override fun onStopped() {
            Logger2.d(TAG, "[virtualDisplayCallback] onStopped")
            supporter.onVirtualDisplayStopped()
        }
    }

    /**
     * Registered on every reader created by acquireImageReader and invoked on host.handler.
     */
    class ImageAvailableListener(private val supporter: ImageReaderSupporter) :
        ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: ImageReader?) {
            synchronized(supporter.lock) {
                // acquireLatestImage discards any older queued images and returns null when none
                // is ready.
                val image = reader?.acquireLatestImage()
                image?.let { handleLatestImage(it) } ?: run {
                    Logger2.w(TAG, "[onImageAvailable] cannot acquire image")
                }
            }
        }

        private fun handleLatestImage(latestImage: Image) {
            // use closes the Image on every exit, including the early returns; with maxImages of
            // 1, the next frame cannot arrive until it is closed.
            latestImage.use {
                try {
                    // Metrics are refreshed before each comparison, so a rotation or resize shows
                    // up as a size mismatch on the next frame.
                    supporter.host.onDisplayMetricsChanged()
                    val (displayWidth, displayHeight) = supporter.host.getCaptureSize()
                    if (displayWidth != latestImage.width || displayHeight != latestImage.height) {
                        supporter.onDisplaySizeChanged(displayWidth, displayHeight)
                        Logger2.w(
                            TAG,
                            "[handleAcquiredLatestImage] image size not match with display size"
                        )
                        return
                    }

                    // only the first plane is used
                    val imagePlane = latestImage.getPlanes()[0]
                    // Rewinding sets position to zero so the consumer reads from the first pixel;
                    // rewind returns Buffer, hence the cast below.
                    val pixelBuffer = imagePlane.buffer?.rewind() ?: run {
                        Logger2.e(TAG, "[handleAcquiredLatestImage] get buffer failed")
                        return
                    }
                    val width = latestImage.width
                    val height = latestImage.height
                    val stride = imagePlane.rowStride

                    // halve the crop width on a large screen (its capture is halved)
                    var sliceWidth = supporter.host.repositoryValue
                    if (supporter.host.isLargeScreen()) {
                        sliceWidth = sliceWidth shr 1
                    }

                    // round the offset up to an even value
                    if (sliceWidth % 2 != 0) {
                        sliceWidth += 1
                    }

                    // The crop trims sliceWidth from both sides: width 1080 with sliceWidth 50
                    // gives left 50, top 0, right 1030, bottom height.
                    val offsetX = sliceWidth
                    val rightX = width - offsetX
                    supporter.callback.onFrame(
                        width,
                        height,
                        stride,
                        sliceWidth,
                        0,
                        rightX,
                        height,
                        pixelBuffer as ByteBuffer
                    )
                    if (supporter.logCount < 5) {
                        supporter.logCount++
                        Logger2.d(
                            TAG,
                            "[handleAcquiredLatestImage] image size:($width,$height), rowStride:$stride, pixelStride:${imagePlane.pixelStride}, offset:$offsetX"
                        )
                    }
                } catch (e: Exception) {
                    // Failures drop only this frame; the listener stays registered. The crash is
                    // reported when a CrashReporter service is available.
                    Logger2.e(TAG, "[handleAcquiredLatestImage] error:$e")
                    // report the exception
                    val crashReporter =
                        ServiceLocator.getInstance().getService(CrashReporter::class.java)
                    crashReporter?.reportCrash(
                        Thread.currentThread(),
                        e,
                        "ImageReaderSupporter handleAcquiredLatestImage"
                    )
                }
            }
        }
    }

    /**
     * Returns the cached ImageReader for the given size, or creates and caches a new one,
     * evicting the oldest cached reader when the cache is full.
     */
    protected fun acquireImageReader(width: Int, height: Int): ImageReader {
        // A hit does not refresh timestamp, so eviction follows creation order. Example: with
        // 1080x2400 and 2400x1080 cached, a 1200x1920 request closes whichever was created first.
        synchronized(lock) {
            val key = cacheKey(width, height)

            // Check if we have this in cache
            val cached = readerCache.get(key)
            if (cached != null) {
                currentReader = cached
                return cached.imageReader
            }

            // Not in cache, create new one
            if (readerCount.get() >= MAX_CACHED_READERS) {
                evictOldestCache()
            }

            // Create new reader
            val newReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)
            newReader.setOnImageAvailableListener(onImageAvailableListener, host.handler)

            val newCached = CachedImageReader(newReader, width, height)
            readerCache.put(key, newCached)
            readerCount.incrementAndGet()
            currentReader = newCached

            return newReader
        }
    }

    protected fun isSizeMatching(width: Int, height: Int): Boolean {
        synchronized(lock) {
            // False when no reader is current.
            return currentReader?.let { it.width == width && it.height == height } ?: false
        }
    }

    /**
     * Only the display is released; cached readers stay open for reuse by the next
     * createVirtualDisplay.
     */
    protected fun clearVirtualDisplay() {
        Logger2.d(TAG, "[clearVirtualDisplay]")
        val display = virtualDisplay
        display?.release()
        virtualDisplay = null
    }

    /**
     * Construct a new VirtualDisplay with given MediaProjection and registers an
     * OnImageAvailableListener. Note that onDisplaySizeChanged() will be called if image
     * size does not matches to current window/screen size.
     */
    protected fun createVirtualDisplay() {
        // Every early return leaves virtualDisplay unchanged. On an exception the acquired reader
        // stays cached and current.
        Logger2.d(TAG, "[createVirtualDisplay]")
        val projection = host.getMediaProjection() ?: run {
            Logger2.w(TAG, "[createVirtualDisplay] MediaProjection is null")
            return
        }
        val handler = host.handler ?: run {
            Logger2.w(TAG, "[createVirtualDisplay] handler is null")
            return
        }

        onProjectionReady(projection, handler)

        host.onDisplayMetricsChanged()
        val (width, height) = host.getCaptureSize()
        if (width <= 0 || height <= 0) {
            Logger2.e(
                TAG,
                "[createVirtualDisplay] display size is incorrect, size:($width X $height)"
            )
            return
        }

        try {
            val reader = acquireImageReader(width, height)
            // The subclass's getDpi value goes in as the flags argument, after the host density.
            virtualDisplay = projection.createVirtualDisplay(
                "ScreenSharing",
                width,
                height,
                host.getDensityDpi(),
                getDpi(),
                reader.surface,
                virtualDisplayCallback,
                handler
            )
        } catch (e: Exception) {
            Logger2.e(TAG, "[createVirtualDisplay] error:$e")
        }
    }

    private fun cacheKey(width: Int, height: Int): String {
        // Example: 1080 by 2400 gives "1080_2400".
        return "${width}_${height}"
    }

    /**
     * Runs under lock from acquireImageReader; the count is decremented even if closing the
     * removed reader throws.
     */
    private fun evictOldestCache() {
        if (readerCache.isNotEmpty()) {
            val oldestEntry = readerCache.minByOrNull { it.value.timestamp }
            if (oldestEntry != null) {
                Logger2.e(TAG, "[evictOldestCache]")
                val removed = readerCache.remove(oldestEntry.key)
                removed?.let {
                    try {
                        it.imageReader.close()
                    } catch (e: Exception) {
                        Logger2.e(TAG, "[evictOldestCache] error:$e")
                    }
                }
                readerCount.decrementAndGet()
            }
        }
    }

    /**
     * After this, the next acquireImageReader creates a fresh reader for any size.
     */
    protected fun clearImageReaderCache() {
        synchronized(lock) {
            Logger2.d(TAG, "[clearImageReaderCache]")
            readerCache.values.forEach { reader ->
                try {
                    reader.imageReader.close()
                } catch (e: Exception) {
                    Logger2.e(TAG, "[clearImageReaderCache] error:$e")
                }
            }
            readerCache.clear()
            readerCount.set(0)
            currentReader = null
        }
    }

    /**
     * timestamp is the creation time in milliseconds and is never updated.
     */
    private data class CachedImageReader(
        val imageReader: ImageReader,
        val width: Int,
        val height: Int,
        val timestamp: Long = System.currentTimeMillis()
    )

    companion object {
        private const val TAG = "ImageReaderSupporter"

        private const val MAX_CACHED_READERS = 2
    }
}
