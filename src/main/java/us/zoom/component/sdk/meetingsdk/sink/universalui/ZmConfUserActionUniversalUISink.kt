/*
 * Turns dialog show, update and hide events into calls on every registered ConfUserActionObserver;
 * each event carries a dialog type and a serialized user key. Each callback first parses the key
 * bytes as a UuiConfUserKeyProto and drops the event if parsing fails. The dialog type is passed
 * through unchanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfUserActionObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

object ZmConfUserActionUniversalUISink : ObservableSink<ConfUserActionObserver> {
    private const val TAG = "ZmConfUserActionUniversalUISink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<ConfUserActionObserver>(TAG)

    override fun observe(observer: ConfUserActionObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: ConfUserActionObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: ConfUserActionObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Private helpers ----------

    private fun decodeConfUserKey(bytes: ByteArray): ConfAppProtos.UuiConfUserKeyProto? {
        // Any exception from parseFrom, such as malformed protobuf bytes, is logged and becomes
        // null, so callers only need a null check.
        return try {
            ConfAppProtos.UuiConfUserKeyProto.parseFrom(bytes)
        } catch (e: Exception) {
            Logger2.error(TAG, "decodeConfUserKey(), parse UuiConfUserKeyProto failed")
            null
        }
    }

    // ---------- Callbacks ----------

    fun HideDialog(dialogType: Int, userKeyBytes: ByteArray) {
        // Parsing comes before logging, so an unparseable key leaves no info log for the call,
        // only the error from decodeConfUserKey.
        val confUserKeyProto = decodeConfUserKey(userKeyBytes) ?: return
        Logger2.i(TAG, "HideDialog called, dialogType=$dialogType")
        dispatchToObservers {
            HideDialog(dialogType, confUserKeyProto)
        }
    }

    fun OnDialogUpdated(dialogType: Int, userKeyBytes: ByteArray) {
        val confUserKeyProto = decodeConfUserKey(userKeyBytes) ?: return
        Logger2.i(TAG, "OnDialogUpdated called, dialogType=$dialogType")
        dispatchToObservers {
            OnDialogUpdated(dialogType, confUserKeyProto)
        }
    }

    /**
     * Same order as HideDialog: for example, ShowDialog(3, badBytes) logs one parse error and
     * reaches no observer.
     */
    fun ShowDialog(dialogType: Int, userKeyBytes: ByteArray) {
        val confUserKeyProto = decodeConfUserKey(userKeyBytes) ?: return
        Logger2.i(TAG, "ShowDialog called, dialogType=$dialogType")
        dispatchToObservers {
            ShowDialog(dialogType, confUserKeyProto)
        }
    }
}
