/*
 * A single shared instance keeps listeners in a copy-on-write list, so a listener may add or
 * remove itself during an announcement without disturbing that pass.
 */
package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.xbinder.ProcessDeathListener

/** Tells its listeners when an RPC peer process has died. */
class ProcessDeathNotifier private constructor() {
    private val listeners = CopyOnWriteArrayList<ProcessDeathListener>()

    fun addListener(listener: ProcessDeathListener) {
        // A listener added twice is kept only once.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ProcessDeathListener) {
        listeners.remove(listener)
    }

    fun notifyProcessDead(process: String) {
        listeners.forEach { it.onProcessDead(process) }
    }

    companion object {
        val instance = ProcessDeathNotifier()
    }
}
