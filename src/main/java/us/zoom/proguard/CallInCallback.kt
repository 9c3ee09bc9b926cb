package us.zoom.proguard

/** Refreshes the call-in page when the engine reports a change of the conference's status. */
class CallInCallback(sdk: MeetingSdk, handler: JoinFlowHandler) : JoinFlowStatusCallback(sdk, handler)
