package us.zoom.component.businessline.meeting.render.unit

import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.proguard.StreamId

/**
 * A unit that draws a user's video stream of the meeting, on a background colour with rounded
 * corners. The two flags are what its makers pass (the speaker scene: both true); the native
 * renderer reads them.
 */
class ZmVideoStreamRenderUnit(val isMainVideo: Boolean, val isActiveVideo: Boolean) : ZmBaseRenderUnit() {

    private var backgroundColor: Int = 0

    private var roundCorner: Int = 0

    /** The stream the unit draws, or null when it draws none. */
    var boundStream: StreamId? = null
        private set

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setRoundCorner(radius: Int) {
        roundCorner = radius
    }

    fun bindStream(streamId: StreamId) {
        boundStream = streamId
    }

    override fun stopRunning() {
        boundStream = null
    }
}
