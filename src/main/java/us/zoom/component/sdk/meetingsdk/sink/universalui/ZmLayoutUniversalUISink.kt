/*
 * Decodes video-order-update events from conference-instance bytes and passes the resulting
 * ConfInstInfo to every registered LayoutObserver through a shared dispatcher.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.LayoutObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

object ZmLayoutUniversalUISink : ObservableSink<LayoutObserver> {
    private const val TAG = "ZmLayoutUniversalUISink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<LayoutObserver>(TAG)

    override fun observe(observer: LayoutObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: LayoutObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: LayoutObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Private helpers ----------

    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    // ---------- Callbacks ----------

    fun OnVideoOrderUpdated(confInstBytes: ByteArray) {
        // When decode yields null the method returns before logging, so the event leaves no log
        // line and no observer is called.
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "OnVideoOrderUpdated called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            OnVideoOrderUpdated(confInstInfo)
        }
    }
}
