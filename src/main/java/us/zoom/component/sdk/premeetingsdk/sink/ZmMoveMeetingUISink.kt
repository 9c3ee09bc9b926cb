/*
 * Forwards move-meeting state changes to registered MoveMeetingUIListener observers.
 * notifyStateChange logs state and webReturnCode, then calls the listener's notifyStateChange
 * through the shared delegate dispatcher, which also handles observe and unobserve.
 */
package us.zoom.component.sdk.premeetingsdk.sink

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.MoveMeetingUIListener
import us.zoom.proguard.ObservableSink

object ZmMoveMeetingUISink : ObservableSink<MoveMeetingUIListener> {

    private const val TAG = "ZmMoveMeetingUISink"

    private val delegate =  ZmSinkDispatcher<MoveMeetingUIListener>("ZmMoveMeetingUISink")

    fun notifyStateChange(state: Int, webReturnCode: Int) {
        Logger2.log(TAG, "notifyStateChange() called with: state = $state, webReturnCode = $webReturnCode")
        // The block runs with the listener as receiver, so this calls the listener's method, not
        // this object's.
        dispatchToObservers {
            notifyStateChange(state, webReturnCode)
        }
    }

    override fun observe(observer: MoveMeetingUIListener) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: MoveMeetingUIListener) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: MoveMeetingUIListener.() -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
