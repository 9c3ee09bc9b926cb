package us.zoom.zimmsg.teamchat

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import us.zoom.proguard.StateObserver
import us.zoom.proguard.UiState

/**
 * Launches [action] in the view lifecycle scope, so it is cancelled
 * when the fragment's view is destroyed.
 */
fun Fragment.launchOnLifecycleScope(
    action: suspend CoroutineScope.() -> Unit
): Job = viewLifecycleOwner.lifecycleScope.launch {
    action()
}

fun<T> Flow<UiState<T>>.observeState(
    owner: LifecycleOwner,
    listener: StateObserver<T>.() -> Unit
){
    // The listener configures the observer once, before collection starts.
    val observer = StateObserver<T>().apply(listener)

    // This uses the owner's lifecycle scope, not a view lifecycle, so collection runs until that
    // scope is cancelled.
    owner.lifecycleScope.launch {
        this@observeState.collect(
            StateFlowCollector(observer)
        )
    }
}
