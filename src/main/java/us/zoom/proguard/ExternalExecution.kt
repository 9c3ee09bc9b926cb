package us.zoom.proguard

/** A step of a share action that the meeting screen carries out (e.g. offer the screen-share mode selector). */
sealed class ExternalExecution {
    /** The step is done: the screen goes on (the share presenter's mode selector shows). */
    object ExecutionDone : ExternalExecution()

    /** The step with its data (the tag of a shown alert to dismiss). */
    data class ExecutionData(val data: String) : ExternalExecution()
}
