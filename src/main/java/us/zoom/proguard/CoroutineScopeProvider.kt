package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide coroutine scopes. Both live as long as the process; a failing child does not cancel the
 * others (supervisor job).
 */
object CoroutineScopeProvider {

    private val default = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Sink callbacks run here, one coroutine per observer, on the main thread. */
    private val callback = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun defaultScope(): CoroutineScope = default

    fun callbackScope(): CoroutineScope = callback
}
