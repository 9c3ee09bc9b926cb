package us.zoom.proguard

/** Refreshes a join-flow page (its [handler]) when the engine reports a change of the conference's status. */
open class JoinFlowStatusCallback(private val sdk: MeetingSdk, private val handler: JoinFlowHandler) : ConfStatusListener {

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
