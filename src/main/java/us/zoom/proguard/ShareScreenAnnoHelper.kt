package us.zoom.proguard

import android.content.Context
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.info.AnnoDrawConfig
import us.zoom.feature.annotate.sharescreen.ShareScreenDrawContainerView
import us.zoom.feature.annotate.sharescreendrawbar.colorview.ShareScreenDrawColorFloatView

/**
 * Annotation over my shared screen: the full-screen drawing layer and the colour / line-width panel,
 * each an overlay window beside the floating bar. While the layer lies over the screen, my annotation
 * instance on the shared screen runs, so the layer takes my drawing.
 */
class ShareScreenAnnoHelper(private val context: Context, private val windowManager: WindowManager) {
    private var drawView: ShareScreenDrawContainerView? = null
    private var colorView: ShareScreenDrawColorFloatView? = null
    private var drawing = false
    private val config = AnnoInstConfig(
        AnnoDrawConfig(AnnoDrawType.SHAER_SCREEN, true, 0L, AnnoDrawConfig.AnnoPlatform.CLINET, null, null, 0),
        AnnoInstConfig.WbConfig(0)
    )

    fun setup() {
        drawView = ShareScreenDrawContainerView(context)
        colorView = ShareScreenDrawColorFloatView(context)
    }

    /** Lays the drawing layer over the screen (bound to [owner]) or takes it away. */
    fun setDrawing(drawing: Boolean, owner: LifecycleOwner) {
        val view = drawView ?: return
        if (drawing == this.drawing || !FloatingWindowUtil.canDrawOverlays(context)) return
        this.drawing = drawing
        if (drawing) {
            view.bindLifecycle(owner)
            view.attachToWindow(context, windowManager)
            CompatAnnoManager.getInstance().startAnno(config)
        } else {
            reset()
            CompatAnnoManager.getInstance().stopAnno(config)
            view.detachFromWindow(windowManager)
        }
    }

    /** Shows the colour / line-width panel at [x], [y]. */
    fun showColorPanel(x: Int, y: Int) {
        val view = colorView ?: return
        if (!view.isAttachedToWindow) view.attachToWindow(windowManager)
        view.showAt(windowManager, x, y, false)
    }

    /** Closes the colour panel. */
    fun reset() {
        colorView?.takeIf { it.isAttachedToWindow }?.detachFromWindow(windowManager)
    }

    fun cleanup() {
        reset()
        CompatAnnoManager.getInstance().stopAnno(config)
        drawView?.takeIf { drawing }?.detachFromWindow(windowManager)
        drawing = false
    }
}
