package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.share.pressentmode.render.wrapper.RenderUnitsProxyWrapper

/** A present-mode viewer's main render view with the units it runs. */
class MainGLRenderViewWrapper(
    private val renderCombine: MainGLRenderCombine,
    private val units: RenderUnitsProxyWrapper,
) {
    fun withRenderCombine(block: (MainGLRenderCombine) -> Unit) = block(renderCombine)

    fun getRenderCombine(): MainGLRenderCombine = renderCombine

    /**
     * Lets the view run the units a new layout asks for: made from the layout now when the view has
     * its size (else when it gets it), then run.
     */
    fun release() {
        val view = renderCombine.getView() ?: return
        if (view.width <= 0 || view.height <= 0) return
        units.createRenderUnits(view.width, view.height)
        units.runRenderUnits()
    }
}
