package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** A unit that draws a received share's content (the native renderer draws the source it names). */
class ShareContentRenderUnit(val confInstType: Int, val shareSourceId: Long) : ZmBaseRenderUnit() {
    /** Whether it draws now (stopped when its view lets it go). */
    var isRunning: Boolean = true
        private set

    /** The zoomed share's area in the view, or null while it shows fitted in its unit. */
    var zoomArea: RenderArea? = null

    override fun stopRunning() {
        isRunning = false
    }
}
