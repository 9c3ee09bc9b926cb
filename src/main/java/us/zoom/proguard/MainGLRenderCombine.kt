package us.zoom.proguard

import android.content.Context
import us.zoom.common.render.views.ZmAbsRenderView

/**
 * A present-mode viewer's main render view, made by its factory for the delegate that runs its
 * units once it is initialized with a context and a unit maker.
 */
class MainGLRenderCombine(private val factory: (RenderProvider.RenderDelegate, Context) -> ZmAbsRenderView?) {

    private var delegate: RenderProvider.RenderDelegate? = null

    private var view: ZmAbsRenderView? = null

    fun bindDelegate(value: RenderProvider.RenderDelegate) {
        delegate = value
    }

    fun initialize(context: Context, config: RenderCombineCreator?) {
        if (view != null || config == null) return
        val delegate = delegate ?: return
        view = factory(delegate, context)
    }

    fun isReady(): Boolean = view != null

    fun getView(): ZmAbsRenderView? = view

    fun release() {
        view = null
        delegate = null
    }
}
