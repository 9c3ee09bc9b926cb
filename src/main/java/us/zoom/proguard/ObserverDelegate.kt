package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An [ObservableSink] whose callbacks, which may come on an engine thread, run in [scope] (for
 * instance on the main thread), each observer in the order it registered.
 */
class ObserverDelegate<T>(private val scope: CoroutineScope, private val tag: String) : ObservableSink<T> {
    private val observers = CopyOnWriteArraySet<T>()

    override fun observe(observer: T) {
        observers.add(observer)
        Logger2.info(tag, "observe, size=${observers.size}")
    }

    override fun unobserve(observer: T) {
        observers.remove(observer)
        Logger2.info(tag, "unobserve, size=${observers.size}")
    }

    override fun dispatchToObservers(block: T.() -> Unit) {
        scope.launch {
            observers.forEach { it.block() }
        }
    }
}
