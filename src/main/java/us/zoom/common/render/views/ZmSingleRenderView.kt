package us.zoom.common.render.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.proguard.RenderArea

/**
 * A view that the native renderer draws one drawing unit in, beside its key unit. The units are made
 * once the view first has a size (the renderer is then ready); tasks asked for before wait till then.
 * The lifecycle of the view's owner is passed on while the view is attached.
 */
abstract class ZmSingleRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    @JvmField
    var mRenderingUnit: ZmBaseRenderUnit? = null

    @JvmField
    var mKeyUnit: ZmBaseRenderUnit? = null

    private val pendingTasks = mutableListOf<() -> Unit>()

    private var lifecycleOwner: LifecycleOwner? = null

    private val lifecycleObserver = LifecycleEventObserver { owner, event ->
        onLifecycleOwnerStatusChanged(owner, event)
    }

    abstract fun onGetDrawingUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    abstract fun onGetKeyUnit(groupIndex: Int, width: Int, height: Int): ZmBaseRenderUnit

    /** The drawing unit's area in the view's whole area. */
    open fun createRenderUnitArea(glViewArea: RenderArea): RenderArea = glViewArea

    open fun onLifecycleOwnerStatusChanged(owner: LifecycleOwner, event: Lifecycle.Event) {}

    /** Runs the task now when the units exist, else once the view first has a size. */
    fun runWhenRendererReady(task: () -> Unit) {
        if (mRenderingUnit != null) {
            task()
        } else {
            pendingTasks += task
        }
    }

    open fun stopRunning() {
        pendingTasks.clear()
        mRenderingUnit?.stopRunning()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = findViewTreeLifecycleOwner()?.also { it.lifecycle.addObserver(lifecycleObserver) }
    }

    override fun onDetachedFromWindow() {
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        stopRunning()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) {
            return
        }
        val unit = mRenderingUnit ?: onGetDrawingUnit(0, w, h).also {
            mRenderingUnit = it
            mKeyUnit = onGetKeyUnit(0, w, h)
        }
        val viewArea = RenderArea(0, 0, w, h)
        mKeyUnit?.area = viewArea
        unit.area = createRenderUnitArea(viewArea)
        val tasks = pendingTasks.toList()
        pendingTasks.clear()
        tasks.forEach { it() }
    }
}
