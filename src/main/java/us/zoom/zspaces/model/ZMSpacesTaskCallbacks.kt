package us.zoom.zspaces.model

/** Says whether a queued room-controller task may run now. */
fun interface ZMSpacesTaskJudgmentCallback {
    fun shouldExecute(item: ZMSpacesTaskItem): Boolean
}

/** Told when a queued task was still not allowed to run after its last retry. */
fun interface ZMSpacesTaskMaxRetriesExceededCallback {
    fun onMaxRetriesExceeded(item: ZMSpacesTaskItem)
}
