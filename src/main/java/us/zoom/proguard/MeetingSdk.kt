package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

/** The meeting SDK as its users see it: its service, controller and provider. */
interface MeetingSdk {

    fun service(): MeetingSdkService

    fun controller(): MeetingSdkController

    fun provider(): MeetingSdkProvider

    /** The conference module: the session's state and the meeting's settings, as the engine keeps them. */
    fun confModule(): ConfModule = ConfModuleImpl(service())

    /** The conference's context: annotation and service settings, as the engine keeps them. */
    fun confContext(): ConfContext = ConfContextImpl(service().getCurrentConfInstInfo())

    /** The meeting's data (participants), as the engine keeps it. */
    fun data(): ConfData = ConfDataImpl()

    /** The meeting's actions, carried out by the engine. */
    fun confApi(): ConfApi = ConfDataImpl()
    /** The meeting now joined. */
    fun getConfContext(): ConfContext = confContext()

    /** The conference the user is in now, and its services (personal links). */
    fun getConfService(): ConfService = ConfContextImpl(service().getCurrentConfInstInfo())

    /** The SDK's join-flow APIs: conference instances, their preview and names, the preview settings. */
    fun api(): MeetingSdkApiSet = MeetingSdkApiSet

    /** The conference while I join it: status, context, join state, the PT app's login. */
    fun conf(): ConfJoinModule = ConfJoinModule

    /** The meeting's participants (names, avatars), as the engine keeps them. */
    fun userModule(): MeetingUserModule = MeetingUserModule

    /** The meeting's room systems (what a Zoom Room says), as the engine keeps them. */
    fun roomSystem(): MeetingRoomSystem = MeetingRoomSystem

    /** The conference module, as the reaction panel names it. */
    fun getConfModule(): ConfModule = confModule()

    /** The main conference's controller (its instance, live streaming). */
    val mainConfCtrl: MainConfCtrl
        get() = MainConfCtrl

    /** The AI Companion's engine modules (its session). */
    val aicHost: AicHost
        get() = AicHost

    /** The meeting's core: the conference now joined, its polls and live streams. */
    val meetingCore: MeetingCore
        get() = MeetingCore

    /** Where the toolbar listens for the meeting's Q&A, raised hands and breakout rooms. */
    val observers: Observers
        get() = Observers

    object Observers {
        val qaStatus: ObservableSink<ZmAttendeeUIObserver> = us.zoom.component.sdk.meetingsdk.sink.webinar.ZmAttendeeUISink

        val boStatus: ObservableSink<BoStatusListener> = us.zoom.component.sdk.meetingsdk.sink.bo.ZmBOControlSink
    }

    /** The share engine's events (ZmShareUISink). */
    fun getShareUIObservers(): ObservableSink<ShareUIObserver> = us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink

    /** The conference's events, heard from the engine's sinks. */
    fun confEvents(): ConfEvents = ConfEvents

    /** The video layout's events (the video order changed), heard from the engine's layout sink. */
    fun events(): LayoutEvents = LayoutEvents

    object LayoutEvents {
        fun videoOrder(): ObservableSink<LayoutObserver> = us.zoom.component.sdk.meetingsdk.sink.universalui.ZmLayoutUniversalUISink
    }

    /** The conference instances: the current one and my role in it (transcription dialogs). */
    fun getConfInstances(): ConfInstances = ConfInstances

    val instMgr: ConfInstances
        get() = ConfInstances

    /** The meeting's features: transcription. */
    fun getFeatureMgr(): TranscriptionFeatureMgr = TranscriptionFeatureMgr

    val services: TranscriptionFeatureMgr
        get() = TranscriptionFeatureMgr

    /** The meeting's assets (recordings, transcripts). */
    val conference: MeetingAssets
        get() = MeetingAssets

    /** The meeting's participants and their names. */
    val users: MeetingUsers
        get() = MeetingUsers

    /** The meeting's APIs: the breakout rooms. */
    fun getMeetingApi(): MeetingApi = MeetingApi

    object MeetingApi {
        fun getBoApi(): BoApi = BoApi
    }

    /** The engine's sinks that the breakout-rooms page listens to. */
    fun getEventSources(): EventSources = EventSources

    object EventSources {
        fun getBoRoomEvents(): ObservableSink<BoRoomListener> = us.zoom.component.sdk.meetingsdk.sink.universalui.ZmBOUniversalUiSink

        fun getBoStatusEvents(): ObservableSink<BoStatusListener> = us.zoom.component.sdk.meetingsdk.sink.bo.ZmBOControlSink
    }

    /** The conference events that the SDK's users observe. */
    object ConfEvents {

        /** Conference and user status, as the meeting UI sink hears it from the engine. */
        fun statusEvents(): ObservableSink<ConfStatusListener> = ZmMeetingUISink

        /** Caption and speaking-language events, as the LTT text sink hears them from the engine. */
        fun captionEvents(): ObservableSink<CaptionEventListener> = ZmLTTTextSink
    }
}
