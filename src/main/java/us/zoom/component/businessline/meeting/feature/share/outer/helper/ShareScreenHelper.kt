/*
 * Runs an Android screen-share session. prepare stores the projection permission result and picks
 * a capture implementation by OS level. start turns that result into a MediaProjection, runs the
 * capture on a looper thread, holds a wake lock and watches for screen-off, and stop undoes all of
 * it. Frames flow from the capture through CaptureCallback into ShareCommandRepository, while
 * ShareStateProvider lets the capture read the helper's size, density and handler. Because stop
 * clears prepared and projectionManager, each start needs a fresh prepare.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.nio.ByteBuffer
import us.zoom.component.businessline.meeting.feature.share.outer.base.capture.ScreenShareCaptureImpl
import us.zoom.component.businessline.meeting.feature.share.outer.base.capture.ScreenShareCaptureImplV2
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.CaptureHost
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenCapture
import us.zoom.proguard.ScreenCaptureCallback
import us.zoom.proguard.ScreenShareStatusListener
import us.zoom.proguard.ShareCommandRepository
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZmConfigUtil
import us.zoom.videomeetings.R

class ShareScreenHelper(private val commandRepository: ShareCommandRepository) {

    private var listener: ScreenShareStatusListener? = null
    private var resultData: Intent? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Written on WorkThread and read from other threads through ShareStateProvider.handler and
     * stop, so it is volatile.
     */
    @Volatile
    private var workHandler: Handler? = null
    /**
     * Set by prepare and cleared by stop; start, forceStopScreenShare, onLocalConfigChanged and
     * the onDestroy observer all check it.
     */
    private var prepared = false
    var isSharing = false
        private set
    @Volatile
    private var started = false
    /**
     * Stays null until adjustDisplayMetrics first runs and is reset to null by stop;
     * ShareStateProvider reports null as false.
     */
    private var largeScreen: Boolean? = null
    private var captureWidth = 0
    private var captureHeight = 0
    private var densityDpi = 0
    /**
     * Caps the size log at the first five adjustments; stop resets it.
     */
    private var adjustCount = 0
    /**
     * Hash of the owner whose onCreate installed the listener, so only that owner's onDestroy
     * clears it.
     */
    private var trackingLifecycleOwnerHash = 0
    var mediaProjection: MediaProjection? = null
        private set
    private var captureImpl: ScreenCapture? = null
    private var projectionManager: MediaProjectionManager? = null
    private var screenOffReceiver: BroadcastReceiver? = null
    /**
     * Unsynchronized lazy, so it is created on the first prepare.
     */
    private val captureCallbackLazy = lazy(LazyThreadSafetyMode.NONE) { CaptureCallback() }
    private val captureCallback by captureCallbackLazy
    private val stateProviderLazy = lazy(LazyThreadSafetyMode.NONE) { ShareStateProvider() }
    private val stateProvider by stateProviderLazy

    companion object {
        private const val TAG = "ShareScreenHelper"
        private const val LARGE_SCREEN_THRESHOLD = 540
    }

    /**
     * The capture reads live helper state through this object; each getter returns the current
     * field value, not a snapshot.
     */
    inner class ShareStateProvider : CaptureHost {

        override fun getCaptureSize(): Pair<Int, Int> {
            return captureWidth to captureHeight
        }

        override fun getMediaProjection(): MediaProjection? {
            return mediaProjection
        }

        override fun getDensityDpi(): Int {
            return densityDpi
        }

        override fun isLargeScreen(): Boolean {
            return largeScreen ?: false
        }

        override fun onDisplayMetricsChanged() {
            adjustDisplayMetrics()
        }

        override val repositoryValue: Int
            get() = commandRepository.getCaptureValue()

        override val handler: Handler?
            get() = workHandler
    }

    /**
     * Reads the full physical display size and derives the capture size. Half resolution is used
     * when density is at least 2.0 and half the shorter side is at least 540, i.e. the shorter
     * side is at least 1080 pixels.
     */
    private fun adjustDisplayMetrics() {
        val context = appContext
        val wndMgr = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wndMgr == null) {
            Logger2.error(TAG, "[adjustDisplayMetrics] cannot get window manager")
            return
        }
        val displayMetrics = DisplayMetrics().apply {
            wndMgr.defaultDisplay.getRealMetrics(this)
        }
        densityDpi = displayMetrics.densityDpi
        val screenWHMin = (displayMetrics.widthPixels).coerceAtMost(displayMetrics.heightPixels)
        // Example: 1080x2400 at density 2.75 gives 1080 shr 1 = 540, so it is large; 540x1200 then
        // aligns to 536x1200. 720x1600 at density 2.0 gives 360, so it is not large and stays
        // 720x1600.
        if ((displayMetrics.density >= 2.0f && (screenWHMin shr 1) >= LARGE_SCREEN_THRESHOLD)) {
            largeScreen = true
            listener?.onHdpiChanged(true)
            captureWidth = displayMetrics.widthPixels shr 1
            captureHeight = displayMetrics.heightPixels shr 1
        } else {
            largeScreen = false
            listener?.onHdpiChanged(false)
            captureWidth = displayMetrics.widthPixels
            captureHeight = displayMetrics.heightPixels
        }
        // Align the width to a multiple of 8 and the height to an even number
        captureWidth -= captureWidth % 8
        captureHeight -= captureHeight % 2
        if (adjustCount < 5) {
            Logger2.info(TAG, "[adjustDisplayMetrics] display size:($captureWidth, $captureHeight)")
        }
        adjustCount++
    }

    /**
     * Bridges capture output to the repository; frames go out unchanged.
     */
    inner class CaptureCallback : ScreenCaptureCallback {
        override fun onFrame(
            orientation: Int, rotation: Int, stride: Int,
            x: Int, y: Int, dstWidth: Int, dstHeight: Int,
            buffer: ByteBuffer
        ) {
            commandRepository.sendScreenFrame(orientation, rotation, stride, x, y, dstWidth, dstHeight, buffer)
        }

        /**
         * When the projection ends outside stop, the share is ended through the repository.
         */
        override fun onMediaProjectionStop() {
            Logger2.info(TAG, "[onMediaProjectionStop]")
            commandRepository.stopShare()
        }
    }

    /**
     * Forces a stop only when no listener is attached and returns true in that case; with a
     * listener it does nothing and returns false.
     */
    fun forceStopScreenShareIfNeed(): Boolean {
        val result = listener == null
        if (result) {
            forceStopScreenShare()
        }
        Logger2.info(TAG, "[forceStopScreenShareIfNeed] result:$result")
        return result
    }

    private val appContext: Context?
        get() = ZmBaseApplication.getAppContext()

    /**
     * beginForceStop and endForceStop are called even when nothing is prepared, and stop runs
     * between them only when prepared.
     */
    private fun forceStopScreenShare() {
        Logger2.info(TAG, "[forceStopScreenShare]")
        commandRepository.beginForceStop()
        if (prepared) {
            stop()
        }
        commandRepository.endForceStop()
    }

    /**
     * A listener decides how to react to the screen turning off; without one the share is
     * force-stopped.
     */
    private fun onScreenOff() {
        Logger2.info(TAG, "[onScreenOff]")
        if (listener != null) {
            listener?.onScreenOff()
        } else {
            forceStopScreenShare()
        }
    }

    private fun registerScreenOffReceiver() {
        // The null check keeps repeated starts from registering a second receiver; stop
        // unregisters it and clears the field.
        if (screenOffReceiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF)

            val screenOffReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (StringUtils.isSame(intent?.action, Intent.ACTION_SCREEN_OFF)) {
                        onScreenOff()
                    }
                }
            }

            appContext?.apply {
                registerReceiver(screenOffReceiver, intentFilter)
            }
            this.screenOffReceiver = screenOffReceiver
        }
    }

    fun isPrepared(): Boolean {
        val result = prepared
        Logger2.info(TAG, "[isPrepared] result:$result")
        return result
    }

    fun onOrientationChanged() {
        Logger2.info(TAG, "[onOrientationChanged]")
        commandRepository.onOrientationChanged()
        listener?.onOrientationChanged()
    }

    /**
     * Each guard returns silently after logging: a manager from prepare, no projection already
     * active, a prepared session, and on Android Q or later a live conf service.
     */
    fun start() {
        val manager = projectionManager
        if (manager == null) {
            Logger2.warn(TAG, "[start] mediaProjectionManager is null")
            return
        }

        if (mediaProjection != null) {
            Logger2.warn(TAG, "[start] mediaProjection is not null")
            return
        }

        if (!prepared) {
            Logger2.warn(TAG, "[start] not prepared")
            return
        }

        if (ZmOsUtils.isAtLeastQ() && !commandRepository.isConfServiceAlive()) {
            Logger2.warn(TAG, "[start] conf service is not alive")
            return
        }

        // A missing result or an exception from getMediaProjection leaves mediaProjection null,
        // which the next check turns into an early return.
        try {
            val data = resultData
            if (data != null) {
                mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "[start] error:$e")
        }

        if (mediaProjection == null) {
            Logger2.error(TAG, "[start] can not get mediaProjection")
            return
        }

        Logger2.info(TAG, "[start]")
        // Set before WorkThread starts so the thread keeps its looper running.
        started = true
        listener?.onStart()

        WorkThread().start()

        acquireWakeLock()

        registerScreenOffReceiver()

        listener?.onStarted()
        commandRepository.onShareStarted()
    }

    /**
     * Also clears prepared and projectionManager, so a later start fails its guards until prepare
     * is called again.
     */
    fun stop() {
        Logger2.info(TAG, "[stop]")
        prepared = false
        started = false
        largeScreen = null
        adjustCount = 0

        commandRepository.onShareStopped()
        commandRepository.resetShareState()

        listener?.onStop()

        // The capture is stopped before its MediaProjection is stopped.
        captureImpl?.stop()
        captureImpl = null

        mediaProjection?.stop()
        mediaProjection = null
        projectionManager = null

        // Quitting the looper ends Looper.loop in WorkThread, which then releases the capture.
        workHandler?.looper?.quitSafely()
        workHandler = null

        try {
            wakeLock?.release()
        } catch (e: Exception) {
            Logger2.error(TAG, "[stop] release wake lock failed: $e")
        } finally {
            wakeLock = null
        }

        screenOffReceiver?.let {
            appContext?.apply {
                unregisterReceiver(it)
            }
        }
        screenOffReceiver = null
    }

    fun setSharing(sharing: Boolean) {
        isSharing = sharing
    }

    /**
     * The listener is attached only when the lifecycle reaches onCreate, not when this method is
     * called.
     */
    fun initListener(listener: ScreenShareStatusListener, lifecycle: Lifecycle) {
        Logger2.info(TAG, "[initListener]")
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                Logger2.info(TAG, "[onCreate] lifecycleOwnerHash:${owner.hashCode()}")
                trackingLifecycleOwnerHash = owner.hashCode()
                this@ShareScreenHelper.listener = listener
            }

            override fun onDestroy(owner: LifecycleOwner) {
                Logger2.info(
                    TAG,
                    "[onDestroy] trackingLifecycleOwnerHash:${trackingLifecycleOwnerHash}," +
                            " currentLifecycleOwnerHash:${owner.hashCode()}"
                )
                // Any observed owner's destroy stops a prepared share, even one that is not the
                // tracked owner.
                if (prepared) {
                    stop()
                }
                // Only the owner that installed the listener can clear it, so a newer owner's
                // listener survives an older owner's destroy.
                if (trackingLifecycleOwnerHash == owner.hashCode()) {
                    this@ShareScreenHelper.listener = null
                    trackingLifecycleOwnerHash = 0
                }
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Forwarded only when a listener exists and a session is prepared.
     */
    fun onLocalConfigChanged(config: Configuration) {
        Logger2.info(TAG, "[onLocalChanged] config:$config")
        listener?.apply {
            if (prepared) {
                onLocalChanged(config)
            }
        }
    }

    /**
     * Android U and later use ScreenShareCaptureImplV2, earlier versions ScreenShareCaptureImpl;
     * both share the same callback and state provider.
     */
    fun prepare(resultData: Intent) {
        Logger2.info(TAG, "[prepare]")
        prepared = true
        this.resultData = resultData
        captureImpl = if (ZmOsUtils.isAtLeastU()) {
            ScreenShareCaptureImplV2(captureCallback, stateProvider)
        } else {
            ScreenShareCaptureImpl(captureCallback, stateProvider)
        }
        listener?.onPrepare()

        projectionManager =
            appContext?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
    }

    // acquire wake lock
    private fun acquireWakeLock() {
        Logger2.info(TAG, "[acquireWakeLock]")
        try {
            // Created at most once per session and acquired with no timeout, so it is held until
            // stop releases it.
            if (wakeLock == null) {
                val wndMgr = appContext?.getSystemService(Context.POWER_SERVICE) as? PowerManager
                if (wndMgr != null) {
                    val wakeLock = wndMgr.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                        "zoom:wakelock"
                    )
                    wakeLock.acquire()
                    this.wakeLock = wakeLock
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "[acquireWakeLock] error:$e")
        }
    }

    /**
     * Owns the looper behind workHandler and runs the capture for the whole session.
     */
    private inner class WorkThread : Thread() {
        override fun run() {
            Looper.prepare()
            workHandler = Handler()
            // If stop already ran, the looper is quit at once, so loop returns immediately and the
            // capture is released.
            if (!started) {
                Looper.myLooper()?.quitSafely()
            }
            // Kept in a local because stop may null captureImpl while this thread is still
            // running.
            val capture = captureImpl
            capture?.start()
            // Only when custom handlers are not disabled and isSharing is true, a configured class
            // name that is neither null nor blank is passed to the listener.
            if (!commandRepository.isCustomScreenHandlerDisabled() && isSharing) {
                val handlerClass =
                    ZmConfigUtil.getConfigString(appContext, R.string.zm_config_share_custom_screen_handler)
                Logger2.info(TAG, "[WorkThread] handler class:$handlerClass")
                if (!handlerClass.isNullOrBlank()) {
                    listener?.onCustomShareStart(handlerClass)
                }
            }
            // Blocks until stop quits the looper; release then runs on this same thread.
            Looper.loop()
            capture?.release()
        }
    }
}
