package us.zoom.proguard

/** A step of a share action that the meeting screen carries out (e.g. offer the screen-share mode selector). */
sealed class ExternalExecution {
    /** The step is done: the screen goes on (the share presenter's mode selector shows). */
    object ExecutionDone : ExternalExecution()

    /** The step with its data (the tag of a shown alert to dismiss). */
    data class ExecutionData(private val data: String) : ExternalExecution() {
        fun data(): String = data
    }

    /** A step with a value. */
    data class ExecutionValue(private val value: Int) : ExternalExecution() {
        fun value(): Int = value
    }

    object ExecutionAbort : ExternalExecution()

    object ExecutionBegin : ExternalExecution()

    object ExecutionEnd : ExternalExecution()

    object ExecutionHold : ExternalExecution()

    object ExecutionIdle : ExternalExecution()

    object ExecutionPending : ExternalExecution()

    object ExecutionRelease : ExternalExecution()

    object ExecutionReset : ExternalExecution()

    object ExecutionSkip : ExternalExecution()

    object ExecutionWait : ExternalExecution()
}
