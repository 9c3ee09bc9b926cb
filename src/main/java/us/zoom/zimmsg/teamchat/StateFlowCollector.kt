/*
 * Maps each UiState emitted by a flow onto the callbacks of a StateObserver; observeState collects
 * flows with it on the owner's lifecycle scope.
 */
package us.zoom.zimmsg.teamchat

import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.StateObserver
import us.zoom.proguard.UiState

class StateFlowCollector<T>(
    private val observer: StateObserver<T>
): FlowCollector<UiState<T>> {
    override suspend fun emit(value: UiState<T>) {
        emitState(value)
    }

    suspend fun emitState(state: UiState<T>){
        // The branches are tested in the order b(), a(), c(), so only the first true one runs, and
        // a state for which none is true is ignored.
        when {
            state.b() -> {
                val value = state.d()
                if (value != null) {
                    observer.f()(value)
                } else {
                    observer.b()()
                }
            }
            state.a() -> observer.c()(-1,"", null)
            state.c() -> state.a{ progress ->
                reportProgress(observer, progress)
            }
        }
    }
    /**
     * Progress values that are not Float are dropped without a callback.
     */
    private fun reportProgress(so: StateObserver<T>, progress: Any){
        if(progress is Float){
            so.d()(progress)
        }
    }
}
