/*
 * Decodes raise-hand index changes from conference-instance bytes and passes the resulting
 * ConfInstInfo to every registered RaiseHandObserver through a shared dispatcher.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.RaiseHandObserver

object ZmRaiseHandUniversalUISink : ObservableSink<RaiseHandObserver> {
    private const val TAG = "ZmRaiseHandUniversalUISink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<RaiseHandObserver>(TAG)

    override fun observe(observer: RaiseHandObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: RaiseHandObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: RaiseHandObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Private helpers ----------

    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    // ---------- Callbacks ----------

    fun OnRaiseHandIndexArrayChanged(confInstBytes: ByteArray) {
        // A null decode returns here before logging, so undecodable bytes produce no log line and
        // no observer call; observers get only the decoded ConfInstInfo, not a separate list of
        // indices.
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "OnRaiseHandIndexArrayChanged called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            OnRaiseHandIndexArrayChanged(confInstInfo)
        }
    }
}
