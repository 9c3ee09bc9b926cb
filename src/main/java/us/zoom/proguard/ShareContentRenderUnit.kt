package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** A unit that draws a received share's content (the native renderer draws the source bound to it). */
class ShareContentRenderUnit : ZmBaseRenderUnit() {
    /** The bound share's conference; -1 while it draws none. */
    var confInstType: Int = -1
        private set

    var shareSourceId: Long = 0
        private set

    /** The zoomed share's area in the view, or null while it shows fitted in its unit. */
    var zoomArea: RenderArea? = null

    fun bindShare(confInstType: Int, shareSourceId: Long) {
        this.confInstType = confInstType
        this.shareSourceId = shareSourceId
    }

    override fun stopRunning() {
        confInstType = -1
        shareSourceId = 0
    }
}
