/*
 * Keeps observers in registration order and runs a block on each of them. The block runs either
 * directly over a snapshot or in one launched coroutine per observer. Calls off the main thread
 * are reported but still dispatched. A throwable raised synchronously goes to the default uncaught
 * handler and ends that dispatch for the remaining observers.
 */
package us.zoom.component.sdk.commonsdk.sink

import kotlinx.coroutines.launch

import us.zoom.proguard.Logger2
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.CoroutineScopeProvider
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.ObservableSink

class ZmSinkDispatcher<T>(
    val tag: String = "",
    val asyncCallback: Boolean = false,
) : ObservableSink<T> {
    /**
     * A linked set ignores duplicate observers. It is not synchronized, which is why the
     * main-thread check exists.
     */
    private val observers = linkedSetOf<T>()

    override fun observe(observer: T) {
        val sizeBefore = observers.size
        observers.add(observer)
        val sizeAfter = observers.size
        Logger2.info(TAG, "$tag: observe called, size changes from $sizeBefore to $sizeAfter, observer=$observer")
    }

    override fun unobserve(observer: T) {
        val sizeBefore = observers.size
        observers.remove(observer)
        val sizeAfter = observers.size
        Logger2.info(TAG, "$tag: unobserve called, size changes from $sizeBefore to $sizeAfter, observer=$observer")
    }

    override fun dispatchToObservers(block: T.() -> Unit) {
        // Only reports the wrong thread; dispatch continues anyway.
        if (!AppVersionHelper.isMainThread()) {
            ErrorReporter.report("ZmSinkDispatcher: sinks must be daspatched on the main thread")
        }
        try {
            if (asyncCallback) {
                // This path iterates the live set. Each block runs later in its own coroutine, so
                // its exceptions escape the try below.
                observers.forEach { value ->
                    CoroutineScopeProvider.callbackScope().launch { value.block() }
                }
            } else {
                // Iterating a copy lets an observer observe or unobserve inside its callback
                // without a ConcurrentModificationException.
                val snapshot = observers.toSet()
                snapshot.forEach { value -> value.block() }
            }
        } catch (throwable: Throwable) {
            // If no default handler is set, the throwable is dropped.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                throwable,
            )
        }
    }

    companion object {
        private const val TAG = "ZmSinkDispatcher"
    }
}
