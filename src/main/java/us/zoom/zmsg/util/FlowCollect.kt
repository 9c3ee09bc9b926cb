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
