package us.zoom.proguard

/** Refreshes the video preview page when the engine reports a change of the conference's status. */
class VideoPreviewCallback(private val sdk: MeetingSdk, private val handler: JoinFlowHandler) : ConfStatusListener {

    fun init() {
        sdk.confEvents().statusEvents().observe(this)
    }

    fun release() {
        sdk.confEvents().statusEvents().unobserve(this)
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        handler.update()
    }
}
