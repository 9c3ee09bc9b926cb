package us.zoom.component.features.transcription.business

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.proguard.HostStatusListener
import us.zoom.proguard.Logger2

/**
 * Dispatches transcription sink callbacks to the registered observers.
 */
class TranscriptionSinkDispatcher(
    private val scope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    companion object {
        private const val TAG = "TranscriptionSinkDispatcher"
    }
    
    /**
     * A set, so registering the same observer twice keeps one entry and one callback per dispatch;
     * iteration follows insertion order.
     */
    private val observers = mutableSetOf<HostStatusListener>()
    
    /**
     * Add a sink observer.
     */
    fun addObserver(observer: HostStatusListener) {
        observers.add(observer)
    }
    
    /**
     * Remove a sink observer.
     */
    fun removeObserver(observer: HostStatusListener) {
        observers.remove(observer)
    }
    
    /**
     * Clear all observers.
     */
    fun clearObservers() {
        observers.clear()
    }
    
    /**
     * Get the current number of observers.
     */
    fun getObserverCount(): Int = observers.size
    
    /**
     * Dispatch to all observers on the main dispatcher.
     */
    fun dispatchToObservers(block: HostStatusListener.() -> Unit) {
        // Returns at once and the block runs later, so observers are not yet notified when this
        // call returns; if the scope is cancelled, nothing is delivered.
        scope.launch(mainDispatcher) {
            // The snapshot is taken when the coroutine runs, so observers added after the call but
            // before then still receive it.
            observers.toSet().forEach { observer -> // Create copy to avoid concurrent modification
                try {
                    observer.block()
                } catch (e: Exception) {
                    // A failing observer is logged and skipped, so the rest are still notified.
                    Logger2.e(TAG, "Error dispatching to observer: ${observer.javaClass.simpleName}", e)
                }
            }
        }
    }
}
