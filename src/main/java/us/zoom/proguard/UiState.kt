package us.zoom.proguard

/**
 * State of a data request as a flow delivers it: a success with its data (null data = empty result),
 * a failure, or progress.
 */
class UiState<T> private constructor(
    private val kind: Int,
    private val data: T?,
    private val progress: Any?,
    val code: Int?,
    val message: String?,
    val error: Throwable?
) {
    /** Failed. */
    fun a(): Boolean = kind == FAILED

    /** Succeeded (with data, or empty). */
    fun b(): Boolean = kind == SUCCESS

    /** In progress. */
    fun c(): Boolean = kind == PROGRESS

    /** The list's data source was switched (a new load starts). */
    fun isSwitched(): Boolean = kind == SWITCHED

    /** The list's data source was reset (loading ended). */
    fun isReset(): Boolean = kind == RESET

    /** The data of a success. */
    fun d(): T? = data

    /** Hands the progress value to [block]. */
    fun a(block: (Any) -> Unit) {
        progress?.let(block)
    }

    companion object {
        private const val SUCCESS = 0
        private const val FAILED = 1
        private const val PROGRESS = 2
        private const val SWITCHED = 3
        private const val RESET = 4

        fun <T> success(data: T?): UiState<T> = UiState(SUCCESS, data, null, null, null, null)

        fun <T> failed(code: Int?, message: String?, error: Throwable?): UiState<T> =
            UiState(FAILED, null, null, code, message, error)

        fun <T> progress(value: Float): UiState<T> = UiState(PROGRESS, null, value, null, null, null)

        fun <T> switched(): UiState<T> = UiState(SWITCHED, null, null, null, null, null)

        fun <T> reset(): UiState<T> = UiState(RESET, null, null, null, null, null)
    }
}
