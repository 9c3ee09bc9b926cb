/*
 * Fans out the unread-count-cleared notification to registered CustomMessageUIObserver instances.
 * Callers register with observe, and each onUnreadMessageCountCleaned call logs once and then
 * hands a receiver lambda to the shared dispatcher.
 */
package us.zoom.component.sdk.messagesdk.sink.custom

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.CustomMessageUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Sink for custom message ui.
 */
object ZmCustomMessageUISink : ObservableSink<CustomMessageUIObserver> {

    private const val TAG = "ZmCustomMessageUISink"

    /**
     * Single dispatcher that holds the registrations. Observe, unobserve and dispatch all delegate
     * to it.
     */
    private val dispatcher = ZmSinkDispatcher<CustomMessageUIObserver>(TAG, true)

    override fun observe(observer: CustomMessageUIObserver) = dispatcher.observe(observer)

    fun onUnreadMessageCountCleaned() {
        Logger2.info(TAG, "OnUnreadMessageCountCleaned called")
        dispatchToObservers {
            // Resolves to the observer's method through the lambda receiver
            onUnreadMessageCountCleaned()
        }
    }

    override fun unobserve(observer: CustomMessageUIObserver) = dispatcher.unobserve(observer)

    override fun dispatchToObservers(block: CustomMessageUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
