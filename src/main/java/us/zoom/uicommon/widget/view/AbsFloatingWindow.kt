/*
 * Hosts a view in its own overlay window that is added straight to the WindowManager, and lets the
 * user drag it and keeps it on screen. The lazily built windowParams object holds the position and
 * flags. FloatingWindowHelper receives it along with the WindowManager and reports drags back
 * through onPositionChanged. Those drags go through updateWindowLayoutParams, which stores changes
 * and relays them while the view is added. The view is its own LifecycleOwner, with its state
 * driven by attach, window visibility and release. initialize must run before showWindow for
 * dragging to work, because it creates the gesture detector and the helper.
 */
package us.zoom.uicommon.widget.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import us.zoom.libtools.helper.ZmGestureDetector
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.FloatingWindowHelper
import us.zoom.proguard.FloatingWindowUtil
import us.zoom.proguard.Logger2

/**
 * A abstract class for creating a floating window.
 * Usage:
 * 1. Use [initialize] in onCreate()
 * 2. Use [showWindow] and [hideWindow] to show and hide the floating window, based on your own needs.
 * 3. Use [release] in onDestroy() or before the floating window is no longer needed to release the resources.
 */
abstract class AbsFloatingWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner, FloatingWindowHelper.FloatingWindowCallback {
    /**
     * Obtained from the application context, so this field keeps no reference to an activity.
     */
    protected val windowManager: WindowManager by lazy {
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    /**
     * Built on first access by createWindowParams. The same instance goes to FloatingWindowHelper
     * and to every addView and updateViewLayout call, so edits made here are what the window uses.
     */
    protected val windowParams: WindowManager.LayoutParams by lazy { createWindowParams(context) }
    /**
     * Null until initialize runs, and cleared again by release. While null, touches fall through
     * to the default FrameLayout handling.
     */
    private var gestureDetector: ZmGestureDetector? = null
    private var floatingHelper: FloatingWindowHelper? = null
    /**
     * Created lazily by getLifecycleRegistry and set to null by release, so the first lifecycle
     * access after release starts a fresh registry.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null
    /**
     * Display size seen at initialize or at the last clamp. adjustWindowParams repositions only
     * when the current size differs from it.
     */
    private var lastDisplaySize: Size? = null

    /**
     * True only after addView succeeded in showWindow, and cleared by hideWindow and release. It
     * gates every updateViewLayout call.
     */
    private var isShowing = false

    /**
     * Returns a new Point snapshot on each call, so changing it does not move the window.
     */
    val windowLoc: Point
        get() = Point(windowParams.x, windowParams.y)

    override val lifecycle: Lifecycle
        get() = getLifecycleRegistry()

    /**
     * Returns null when ActivityUtils gives no metrics. Callers then skip their size logic.
     */
    private fun getCurrentDisplaySize(): Size? {
        return ActivityUtils.getDisplayMetrics(context)?.let {
            Size(it.widthPixels, it.heightPixels)
        }
    }

    private fun getLifecycleRegistry(): LifecycleRegistry =
        (lifecycleRegistry ?: LifecycleRegistry(this).also { lifecycleRegistry = it })

    // onPause/onStop/onDestroy
    private fun destroyLifecycle() {
        // Steps down one event at a time from the current state to DESTROYED, so observers receive
        // each ON_PAUSE and ON_STOP in order. INITIALIZED, DESTROYED or a null registry produce no
        // events.
        val currentState = lifecycleRegistry?.currentState

        when (currentState) {
            Lifecycle.State.RESUMED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }

            Lifecycle.State.STARTED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }

            Lifecycle.State.CREATED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }

            else -> {}
        }
    }

    // onCreate/onStart/onResume
    private fun resumeLifecycle() {
        // Climbs to RESUMED from wherever the registry is; for example, from CREATED it emits
        // ON_START and then ON_RESUME. A null registry, or a state of RESUMED or DESTROYED, is
        // left unchanged.
        val currentState = lifecycleRegistry?.currentState

        when (currentState) {
            Lifecycle.State.INITIALIZED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            Lifecycle.State.CREATED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            Lifecycle.State.STARTED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            else -> {}
        }
    }

    // onPause/onStop
    private fun pauseLifecycle() {
        // Lowers the state only to CREATED, so a window that becomes visible again resumes without
        // being created anew.
        val currentState = lifecycleRegistry?.currentState

        when (currentState) {
            Lifecycle.State.RESUMED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            Lifecycle.State.STARTED -> {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            else -> {}
        }
    }

    /**
     * Pushes the current windowParams position into the helper, for cases where x or y were
     * changed on the params directly.
     */
    protected fun updateWindowLocation() {
        floatingHelper?.updatePosition(
            windowParams.x,
            windowParams.y,
            true
        )
    }

    protected fun hideFloatingHelper() {
        floatingHelper?.reset()
    }

    // Called when the window's position has been changed.
    protected open fun onWindowLocationChanged(x: Int, y: Int) {
    }

    /**
     * Copies x, y and flags into a mutable WindowParamUpdate, lets the caller edit it, then writes
     * back only the fields that differ. Example: moving x from 100 to 120 while leaving y and
     * flags alone sets updated, and if the window is showing, one updateViewLayout follows. While
     * hidden, the new values are still stored and take effect at the next addView.
     */
    protected fun updateWindowLayoutParams(update: ((params: WindowParamUpdate) -> Unit)? = null) {
        val updateParams = WindowParamUpdate(
            x = windowParams.x,
            y = windowParams.y,
            flags = windowParams.flags
        )

        update?.invoke(updateParams)

        var updated = false
        if (windowParams.flags != updateParams.flags) {
            windowParams.flags = updateParams.flags
            updated = true
        }

        if (windowParams.x != updateParams.x) {
            windowParams.x = updateParams.x
            updated = true
        }

        if (windowParams.y != updateParams.y) {
            windowParams.y = updateParams.y
            updated = true
        }

        // onWindowLocationChanged also fires when only the flags changed, and it never fires while
        // the window is hidden.
        if (isShowing && updated) {
            windowManager.updateViewLayout(this@AbsFloatingWindow, windowParams)
            onWindowLocationChanged(windowParams.x, windowParams.y)
        }
    }

    /**
     * Drag callback from FloatingWindowHelper. Routing it through updateWindowLayoutParams keeps
     * the stored params and the visible window in step.
     */
    override fun onPositionChanged(x: Int, y: Int) {
        updateWindowLayoutParams {
            it.x = x
            it.y = y
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (gestureDetector?.onTouchEvent(event) == true) {
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * Every event is also fed to the detector here, so drags that start on a child are seen. Once
     * the helper reports dragging, the touch stream is taken away from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        gestureDetector?.onTouchEvent(ev)
        return floatingHelper?.isDragging() ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reading lifecycle creates the registry if needed. Attach moves it only to CREATED; start
        // and resume wait for onWindowVisibilityChanged.
        if (lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        Logger2.info(TAG, "onAttachedToWindow() called, lifecycle currentState=${lifecycleRegistry?.currentState}")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow() called, lifecycle currentState=${lifecycleRegistry?.currentState}")
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rotation or resizing can leave the window partly off the new display, so its position is
        // clamped again.
        adjustWindowParams()
    }

    /**
     * Example: a 200×200 view at y=1800 on a 1080×2340 display rotated to 2340×1080 gets y clamped
     * to 1080−200 = 880. x changes only if it lies outside 0..2140. An axis is left alone when the
     * display is not larger than the view on that axis.
     */
    private fun adjustWindowParams() {
        val currentDisplaySize = getCurrentDisplaySize() ?: return
        if (currentDisplaySize.width == lastDisplaySize?.width
            && currentDisplaySize.height == lastDisplaySize?.height
        ) {
            return
        }
        val displayW = currentDisplaySize.width
        val displayH = currentDisplaySize.height
        val viewWidth = measuredWidth
        val viewHeigth = measuredHeight
        if (displayW > 0 && displayW > viewWidth) {
            windowParams.x = windowParams.x.coerceIn(0, displayW - viewWidth)
        }
        if (displayH > 0 && displayH > viewHeigth) {
            windowParams.y = windowParams.y.coerceIn(0, displayH - viewHeigth)
        }
        // The new size is recorded even while hidden, so the next change is measured against it.
        lastDisplaySize = currentDisplaySize
        if (isShowing) windowManager.updateViewLayout(this@AbsFloatingWindow, windowParams)
        Logger2.error(
            TAG,
            "adjustWindowParam windowParams.x=${windowParams.x} windowParams.y=${windowParams.y} " +
                    "viewWidth=${viewWidth} viewHeigth=${viewHeigth}"
        )
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE brings the lifecycle up to RESUMED, while INVISIBLE or GONE bring it back to
        // CREATED.
        when (visibility) {
            VISIBLE -> {
                resumeLifecycle()
                Logger2.info(TAG, "onWindowVisibilityChanged() called, visibility=$visibility, lifecycle currentState=${lifecycleRegistry?.currentState}")
            }

            INVISIBLE, GONE -> {
                pauseLifecycle()
                Logger2.info(TAG, "onWindowVisibilityChanged() called, visibility=$visibility, lifecycle currentState=${lifecycleRegistry?.currentState}")
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Because the size is replaced, an EXACTLY spec forces 5000 px, and an AT_MOST spec is no
     * longer bounded by the screen. measuredWidth and measuredHeight, used by adjustWindowParams,
     * come from this measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Measure against a fixed large size, keeping the incoming modes
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                5000,
                widthMode
            ),
            MeasureSpec.makeMeasureSpec(5000, heightMode)
        )
    }

    protected fun setTouchEnabled(enable: Boolean) {
        floatingHelper?.setEnabled(enable)
    }

    // Set up gesture handling and the lifecycle state of the floating window
    fun initialize() {
        Logger2.info(TAG, "initialize() called")
        // The helper acts as both the drag handler and the gesture listener, so touches reach it
        // only through gestureDetector.
        isShowing = false
        gestureDetector = ZmGestureDetector(context)
        floatingHelper = FloatingWindowHelper(
            context,
            this@AbsFloatingWindow,
            windowParams,
            windowManager
        ).apply {
            setFloatingWindowCallbackEvent(this@AbsFloatingWindow)
            gestureDetector?.setOnGestureListener(this)
        }
        // Has an effect only if a registry already exists; otherwise the lazy getter later creates
        // one in INITIALIZED.
        lifecycleRegistry?.currentState = Lifecycle.State.INITIALIZED
        // Sets the baseline that adjustWindowParams compares against.
        lastDisplaySize = getCurrentDisplaySize()
    }

    // Show this floating window
    open fun showWindow(params: ((params: WindowManager.LayoutParams) -> Unit)? = null) {
        Logger2.info(TAG, "showWindow() called, isShowing=$isShowing")
        // Repeated calls while showing are ignored, and the params lambda is not run for them.
        if (isShowing) {
            return
        }

        // Applied before the permission check, so these edits persist even when the window cannot
        // be added.
        params?.invoke(windowParams)

        // Without overlay permission, nothing is added and isShowing stays false, and the caller
        // gets no error.
        if (FloatingWindowUtil.canDrawOverlays(context)) {
            windowManager.addView(this@AbsFloatingWindow, windowParams)
            isShowing = true
        }

    }

    // Hide this floating window
    open fun hideWindow() {
        Logger2.info(TAG, "hideWindow() called, isShowing=$isShowing")
        if (!isShowing) {
            return
        }

        // The view is removed only while overlay permission is still granted; otherwise isShowing
        // stays true.
        if (FloatingWindowUtil.canDrawOverlays(context)) {
            floatingHelper?.reset()
            // removeViewImmediate detaches synchronously, so onDetachedFromWindow has already run
            // before isShowing is cleared.
            windowManager.removeViewImmediate(this@AbsFloatingWindow)
            isShowing = false
        }
    }

    // Check the window state
    fun isWindowShowing(): Boolean {
        Logger2.info(TAG, "isWindowShowing() called, isShowing=$isShowing")
        return isShowing
    }

    // Called when release
    open fun release() {
        Logger2.info(TAG, "release() called")

        // The lifecycle is driven to DESTROYED before the registry is dropped, so observers
        // receive their teardown events.
        destroyLifecycle()
        lifecycleRegistry = null

        floatingHelper?.reset()
        // Unlike hideWindow, removal here does not check overlay permission.
        if (isShowing) windowManager.removeViewImmediate(this@AbsFloatingWindow)

        isShowing = false
        gestureDetector = null
    }

    companion object {
        private const val TAG: String = "AbsFloatingWindow"

        /**
         * Example: on a 1080×2340 screen, the window's top-left corner starts at (540, 1170).
         * TOP|START gravity makes x and y offsets from the top-left corner, which the clamping in
         * adjustWindowParams relies on. FLAG_NOT_FOCUSABLE lets key input go to the windows
         * behind, and FLAG_LAYOUT_NO_LIMITS allows the window to extend past the screen edge.
         */
        private fun createWindowParams(context: Context): WindowManager.LayoutParams {
            val params = WindowManager.LayoutParams()
            params.x = ActivityUtils.getScreenWidth(context) / 2
            params.y = ActivityUtils.getScreenHeight(context) / 2
            params.gravity = Gravity.TOP or Gravity.START
            params.format = PixelFormat.RGBA_8888
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            return params
        }
    }

    /**
     * Mutable copy of the fields that updateWindowLayoutParams lets callers change.
     */
    data class WindowParamUpdate(
        var x: Int,
        var y: Int,
        var flags: Int,
    )
}
