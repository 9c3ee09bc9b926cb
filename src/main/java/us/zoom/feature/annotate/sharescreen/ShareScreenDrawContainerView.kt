/*
 * Hosts a single render container inside a full-screen overlay window so annotations can be drawn
 * over whatever is being shared. The caller creates the view, binds a lifecycle owner for the
 * container, then adds and later removes the view through a WindowManager. The same lazily built
 * layout params are reused for each attach.
 */
package us.zoom.feature.annotate.sharescreen

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import us.zoom.feature.annotate.core.view.AnnoRenderViewContainer

/**
 * 屏幕共享标注容器视图，承载 [AnnoRenderViewContainer]（绘制层），
 * 以全屏悬浮窗的方式添加到 WindowManager。
 */
class ShareScreenDrawContainerView @JvmOverloads constructor(
    val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(ctx, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ShareScreenDrawContainer"

        /**
         * The overlay type needs the app's draw-over-other-apps permission. No not-focusable or
         * not-touchable flag is added, so the full-screen window takes touches across the whole
         * screen.
         */
        private fun createWindowParams(): WindowManager.LayoutParams {
            return WindowManager.LayoutParams().apply {
                gravity = Gravity.TOP or Gravity.START
                format = PixelFormat.RGBA_8888
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
        }
    }

    private val annoViewWindowParams by lazy { createWindowParams() }

    private var renderContainer: AnnoRenderViewContainer? = null

    init {
        removeAllViews()
        renderContainer = AnnoRenderViewContainer(ctx).also {
            addView(it)
        }
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        renderContainer?.bindLifecycle(lifecycleOwner)
    }

    fun attachToWindow(context: Context, windowManager: WindowManager) {
        // Adding a view that is already attached throws, so each attach needs a matching
        // detachFromWindow.
        windowManager.addView(this, annoViewWindowParams)
    }

    fun detachFromWindow(windowManager: WindowManager) {
        windowManager.removeView(this)
    }

}
