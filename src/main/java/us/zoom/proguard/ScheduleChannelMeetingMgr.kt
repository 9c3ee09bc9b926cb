package us.zoom.proguard

import us.zoom.component.sdk.premeetingsdk.sink.ZmScheduleChannelMeetingUISink

/** Channel-meeting scheduling: where listeners register for the engine's channel-meeting callbacks. */
object ScheduleChannelMeetingMgr {
    class UIProvider(val observable: ObservableSink<ScheduleChannelMeetingUIListener>)

    private val uiProvider = UIProvider(ZmScheduleChannelMeetingUISink)

    @JvmStatic
    fun getUIProvider(): UIProvider = uiProvider
}
