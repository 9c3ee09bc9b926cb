package us.zoom.zmsg.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in [owner]'s lifecycle scope (cancelled when it is destroyed). */
fun launchInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.launch(block = block)

/** The manager that holds [fragment], or null while it is not added. */
fun fragmentManagerOrNull(fragment: Fragment): FragmentManager? =
    if (fragment.isAdded) fragment.parentFragmentManager else null
