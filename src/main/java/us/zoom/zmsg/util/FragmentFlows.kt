package us.zoom.zmsg.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Runs [block] in the scope of the fragment's view (cancelled when the view goes). */
fun Fragment.launchInFragment(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/** Collects [flow] for the life of the fragment's view. */
fun <T> Fragment.collectInFragment(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    launchInFragment { flow.collect { action(it) } }

/** Collects [flow] while the fragment's view is started. */
fun <T> Fragment.observeFlow(flow: Flow<T>, action: suspend (T) -> Unit): Job {
    val owner = viewLifecycleOwner
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
    }
}
