package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands each [UiState] the live data delivers to the handler [listener] sets for its kind. */
fun <T> LiveData<UiState<T>>.observeState(owner: LifecycleOwner, listener: StateObserver<T>.() -> Unit) {
    val observer = StateObserver<T>().apply(listener)
    observe(owner) { state -> observer.dispatch(state) }
}

/** The same, with the live data given first. */
@JvmName("observeStateOf")
fun <T> observeState(state: LiveData<UiState<T>>, owner: LifecycleOwner, listener: StateObserver<T>.() -> Unit) =
    state.observeState(owner, listener)
