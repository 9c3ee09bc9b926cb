package us.zoom.proguard

/** The conference app's APIs for the join-flow pages, registered with [JoinFlowManager]. */
interface JoinFlowApiSet {
    val avPreviewApi: AvPreviewApi
    val videoPreviewApi: VideoPreviewApi
    val waitingRoomApi: WaitingRoomApi
    val callInApi: CallInApi
    val callOutApi: CallOutApi
}
