package us.zoom.proguard

/** The handlers a screen sets for a flow of [UiState]; unset handlers do nothing. */
class StateObserver<T> {
    private var success: (T) -> Unit = {}
    private var empty: () -> Unit = {}
    private var failed: (Int?, String?, Throwable?) -> Unit = { _, _, _ -> }
    private var progress: (Float) -> Unit = {}

    fun onSuccess(block: (T) -> Unit) {
        success = block
    }

    fun onEmpty(block: () -> Unit) {
        empty = block
    }

    fun onFailed(block: (Int?, String?, Throwable?) -> Unit) {
        failed = block
    }

    fun onProgress(block: (Float) -> Unit) {
        progress = block
    }

    fun b(): () -> Unit = empty
    fun c(): (Int?, String?, Throwable?) -> Unit = failed
    fun d(): (Float) -> Unit = progress
    fun f(): (T) -> Unit = success
}
