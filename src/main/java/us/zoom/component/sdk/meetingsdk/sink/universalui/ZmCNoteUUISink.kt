/*
 * Receives patient-data window events as encoded conference-instance bytes, decodes them into
 * ConfInstInfo and passes each one to every registered CNoteUUIObserver through a shared
 * dispatcher. Only observers added with observe before an event arrives can receive it.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.CNoteUUIObserver
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

object ZmCNoteUUISink : ObservableSink<CNoteUUIObserver> {
    private const val TAG = "ZmCNoteUUISink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<CNoteUUIObserver>("CNoteUUISink")

    override fun observe(observer: CNoteUUIObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: CNoteUUIObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: CNoteUUIObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Private helpers ----------

    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    // ---------- Callbacks ----------

    fun hidePatientDataWnd(confInstBytes: ByteArray) {
        // The log call comes before decoding here, so the call is logged even when decode yields
        // null and nothing is dispatched.
        Logger2.log(TAG, "hidePatientDataWnd")
        val confInstInfo = decode(confInstBytes) ?: return
        dispatchToObservers {
            hidePatientDataWnd(confInstInfo)
        }
    }

    fun updatePatientDataMenuItem(confInstBytes: ByteArray) {
        Logger2.log(TAG, "updatePatientDataMenuItem")
        // A null decode ends the call with no log line and no observer call.
        val confInstInfo = decode(confInstBytes) ?: return
        dispatchToObservers {
            updatePatientDataMenuItem(confInstInfo)
        }
    }
}
