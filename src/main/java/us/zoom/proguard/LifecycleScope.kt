package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A coroutine scope that its owner closes when its life ends; close cancels what runs in it. */
class LifecycleScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    fun close() {
        cancel()
    }
}
