/*
 * Wraps one task, either a Runnable or a ZMSpacesTaskHolder.ZMSpacesTask kept as Any, with its
 * tag, state, parameters, repeat delay, retry counters and optional callbacks. canRetry compares
 * currentRetries, which incrementRetries raises, against maxRetries. shouldExecute asks
 * judgmentCallback and defaults to true. Nothing in the class changes state, which starts as
 * PENDING.
 */
package us.zoom.zspaces.model

import us.zoom.proguard.ZMSpacesTaskHolder

class ZMSpacesTaskItem {
    enum class TaskState {
        PENDING,
        RUNNING,
        PAUSED,
        CANCELLED,
        COMPLETED
    }

    companion object {
        private const val DEFAULT_TAG = "ZMSPACES_TASK_GENERAL"
    }

    private val tag: String
    /**
     * Holds whichever task type was passed in, so callers must check the type that getTask
     * returns.
     */
    private val task: Any
    private var repeatDelayMs: Long = 0
    private var maxRetries: Int = 0
    private var currentRetries: Int = 0
    var state: TaskState = TaskState.PENDING
    var paramGroup: ZMSpacesTaskParamGroup
    var judgmentCallback: ZMSpacesTaskJudgmentCallback? = null
    var maxRetriesExceededCallback: ZMSpacesTaskMaxRetriesExceededCallback? = null

    constructor(
        task: Runnable,
        paramGroup: ZMSpacesTaskParamGroup,
        tag: String?,
        judgmentCallback: ZMSpacesTaskJudgmentCallback?,
        maxRetriesExceededCallback: ZMSpacesTaskMaxRetriesExceededCallback? = null
    ) {
        // A null tag falls back to DEFAULT_TAG.
        this.tag = tag ?: DEFAULT_TAG
        this.task = task
        this.paramGroup = paramGroup
        this.judgmentCallback = judgmentCallback
        this.maxRetriesExceededCallback = maxRetriesExceededCallback
    }

    constructor(
        task: ZMSpacesTaskHolder.ZMSpacesTask,
        paramGroup: ZMSpacesTaskParamGroup,
        tag: String?,
        judgmentCallback: ZMSpacesTaskJudgmentCallback?,
        maxRetriesExceededCallback: ZMSpacesTaskMaxRetriesExceededCallback? = null
    ) {
        this.tag = tag ?: DEFAULT_TAG
        this.task = task
        this.paramGroup = paramGroup
        this.judgmentCallback = judgmentCallback
        this.maxRetriesExceededCallback = maxRetriesExceededCallback
    }

    fun getTag(): String {
        return tag
    }

    fun getTask(): Any {
        return task
    }

    fun getRepeatDelayMs(): Long {
        return repeatDelayMs
    }

    fun setRepeatDelayMs(repeatDelayMs: Long) {
        // Negative delays clamp to 0, so -500 becomes 0.
        this.repeatDelayMs = repeatDelayMs.coerceAtLeast(0)
    }

    fun getMaxRetries(): Int {
        return maxRetries
    }

    fun setMaxRetries(maxRetries: Int) {
        // A limit of 0, including any negative input, makes canRetry false while currentRetries is
        // 0 or more.
        this.maxRetries = maxRetries.coerceAtLeast(0)
    }

    fun getCurrentRetries(): Int {
        return currentRetries
    }

    fun setCurrentRetries(currentRetries: Int) {
        this.currentRetries = currentRetries
    }

    fun incrementRetries() {
        this.currentRetries++
    }

    fun canRetry(): Boolean {
        // With maxRetries 3, counts 0, 1 and 2 allow a retry and 3 does not.
        return currentRetries < maxRetries
    }

    /**
     * 判断是否应该执行任务项
     *
     * @return true - 可以执行任务, false - 不执行任务
     */
    fun shouldExecute(): Boolean {
        // Without a judgmentCallback the task always runs.
        return judgmentCallback?.shouldExecute(this) ?: true
    }

    override fun toString(): String {
        // Example output: ZMSpacesTaskItem{tag='ZMSPACES_TASK_GENERAL', state=PENDING,
        // retries=0/0, paramGroup=ZMSpacesTaskParamGroup{params={}}}.
        return "ZMSpacesTaskItem{" +
                "tag='" + tag + '\'' +
                ", state=" + state +
                ", retries=" + currentRetries + "/" + maxRetries +
                ", paramGroup=" + paramGroup +
                '}'
    }
}
