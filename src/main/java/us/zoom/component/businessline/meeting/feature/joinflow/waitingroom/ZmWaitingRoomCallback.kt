package us.zoom.component.businessline.meeting.feature.joinflow.waitingroom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.JoinFlowHandler
import us.zoom.proguard.MeetingSdk

/**
 * Refreshes the waiting-room page, on the main scope, when the engine reports the conference's
 * status, my preset audio or video, the waiting for the host, or the waiting-room video's download.
 */
class ZmWaitingRoomCallback(
    private val mainScope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val handler: JoinFlowHandler,
) : ConfStatusListener {

    fun init() {
        sdk.confEvents().statusEvents().observe(this)
    }

    fun update() {
        mainScope.launch { handler.update() }
    }

    fun release() {
        sdk.confEvents().statusEvents().unobserve(this)
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) = update()

    override fun OnRequestWaitingForHost(confInstInfo: ConfInstInfo) = update()

    override fun OnWaitingRoomPresetAudioStatusChanged(confInstInfo: ConfInstInfo) = update()

    override fun OnWaitingRoomPresetVideoStatusChanged(confInstInfo: ConfInstInfo) = update()

    override fun NotifyWaitingRoomVideoDownloadProgress(confInstInfo: ConfInstInfo, percentage: Int) = update()
}
