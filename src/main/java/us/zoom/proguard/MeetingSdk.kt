package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

/** The meeting SDK as its users see it: its service, controller and provider. */
interface MeetingSdk {

    fun service(): MeetingSdkService

    fun controller(): MeetingSdkController

    fun provider(): MeetingSdkProvider

    /** The conference's events, heard from the engine's sinks. */
    fun confEvents(): ConfEvents = ConfEvents

    /** The conference events that the SDK's users observe. */
    object ConfEvents {

        /** Conference and user status, as the meeting UI sink hears it from the engine. */
        fun statusEvents(): ObservableSink<ConfStatusListener> = ZmMeetingUISink
    }
}
