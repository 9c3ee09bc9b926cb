package us.zoom.zmsg.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] while the fragment itself is started. */
fun <T> Fragment.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
    }

/** Collects [flow] in [scope]; [always] false skips the values that come while the fragment's view is not started. */
fun <T> Fragment.collectFlowIn(scope: CoroutineScope, flow: Flow<T>, always: Boolean = false, action: suspend (T) -> Unit): Job =
    scope.launch {
        flow.collect {
            val started = view != null && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            if (always || started) {
                action(it)
            }
        }
    }

/** Runs [action] with each value of [liveData] while the fragment's view is up. */
fun <T> Fragment.collectOnLifecycle(liveData: androidx.lifecycle.LiveData<T>, action: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner) { action(it) }
}

/** Collects [flow] into [collector] in [scope] (while the scope's owner is at least started, unless [always]). */
fun <T> Fragment.collectInScope(
    scope: CoroutineScope,
    flow: Flow<T>,
    always: Boolean,
    collector: kotlinx.coroutines.flow.FlowCollector<T>,
): Job = collectFlowIn(scope, flow, always) { collector.emit(it) }
