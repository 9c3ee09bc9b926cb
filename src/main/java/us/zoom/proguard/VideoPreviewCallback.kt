package us.zoom.proguard

/** Refreshes the video preview page when the engine reports a change of the conference's status. */
class VideoPreviewCallback(sdk: MeetingSdk, handler: JoinFlowHandler) : JoinFlowStatusCallback(sdk, handler)
