package us.zoom.proguard

/** Refreshes the call-out page when the engine reports a change of the conference's status. */
class CallOutCallback(sdk: MeetingSdk, handler: JoinFlowHandler) : JoinFlowStatusCallback(sdk, handler)
