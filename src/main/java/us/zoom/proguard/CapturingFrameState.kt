package us.zoom.proguard

/** Where the share-out page's frame capture stands. */
sealed class CapturingFrameState {
    object Started : CapturingFrameState()

    object Paused : CapturingFrameState()

    object Resumed : CapturingFrameState()

    object Stopped : CapturingFrameState()
}
