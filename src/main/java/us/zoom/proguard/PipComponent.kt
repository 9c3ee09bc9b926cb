package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The picture-in-picture feature's shared parts: the scope its work runs in (main thread). */
class PipComponent private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun getCoroutineScope(): CoroutineScope = scope

    companion object {
        private val instance = PipComponent()

        @JvmStatic
        fun getInstance(): PipComponent = instance
    }
}
