/*
 * Holds one handler per kind of UiState, and dispatch routes each state to the handler for its
 * kind. Every setter replaces the handler it targets. Several aliases share one target: onSuccess,
 * onPageLoaded, onDataEnd and observeResult all set the success handler, so the last call wins.
 * Handlers start as no-ops, so a screen sets only the kinds it needs. b, c, d and f hand back the
 * current empty, failed, progress and success handlers.
 */
package us.zoom.proguard

/** The handlers a screen sets for a flow of [UiState]; unset handlers do nothing. */
class StateObserver<T> {
    private var success: (T) -> Unit = {}
    private var empty: () -> Unit = {}
    private var failed: (Int?, String?, Throwable?) -> Unit = { _, _, _ -> }
    private var progress: (Float) -> Unit = {}
    private var switched: () -> Unit = {}
    private var reset: () -> Unit = {}
    private var start: () -> Unit = {}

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

    fun onPageLoaded(block: (T) -> Unit) = onSuccess(block)
    fun onEmptyResult(block: () -> Unit) = onEmpty(block)
    fun onRequestFailed(block: (Int?, String?, Throwable?) -> Unit) = onFailed(block)
    fun onProgressChanged(block: (Float) -> Unit) = onProgress(block)

    /** A load started (its source reports progress). */
    fun onLoadStart(block: () -> Unit) {
        // The start handler is set both here and through observeStart.
        start = block
    }

    fun onDataEnd(block: (T) -> Unit) = onSuccess(block)
    fun onLoadError(block: (Int?, String?, Throwable?) -> Unit) = onFailed(block)

    fun onDataSourceSwitched(block: () -> Unit) {
        switched = block
    }

    fun onDataSourceReset(block: () -> Unit) {
        reset = block
    }

    fun observeResult(block: (T) -> Unit) = onSuccess(block)
    fun observeEmpty(block: () -> Unit) = onEmpty(block)
    fun observeError(block: (Int?, String?, Throwable?) -> Unit) = onFailed(block)
    fun observeStart(block: () -> Unit) = onLoadStart(block)

    /** The load ended (its source was reset). */
    fun observeComplete(block: () -> Unit) = onDataSourceReset(block)

    /** Calls the handler of the state's kind: a success without data counts as empty. */
    fun dispatch(state: UiState<T>) {
        // Only the first branch whose test holds runs, so this order decides a state that passes
        // several tests; a state passing none calls no handler.
        when {
            state.b() -> state.d()?.let(success) ?: empty()
            state.a() -> failed(state.code, state.message, state.error)
            state.c() -> {
                start()
                // The start handler runs before any progress. Progress runs only when the value
                // handed to this block is a Float; other values are ignored.
                state.a { if (it is Float) progress(it) }
            }
            state.isSwitched() -> switched()
            state.isReset() -> reset()
        }
    }

    /**
     * Each getter returns the handler set at that moment, or the no-op default. A later setter
     * call does not change a handler already returned.
     */
    fun b(): () -> Unit = empty
    fun c(): (Int?, String?, Throwable?) -> Unit = failed
    fun d(): (Float) -> Unit = progress
    fun f(): (T) -> Unit = success
}
