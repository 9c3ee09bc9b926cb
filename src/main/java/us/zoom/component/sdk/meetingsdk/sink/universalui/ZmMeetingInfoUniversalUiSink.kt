/*
 * Receives six kinds of meeting-info updates, each as conference-instance bytes: connection,
 * encryption, encryption detail, unencryption detail, general info and button state. Every
 * callback follows the same path. It decodes the bytes to ConfInstInfo, returns early on null,
 * logs the decoded value, then calls the method of the same name on each registered
 * MeetingInfoObserver. The object keeps no state besides the observer registry, so the code needs
 * no particular call order between the callbacks.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingInfoObserver
import us.zoom.proguard.ObservableSink

object ZmMeetingInfoUniversalUiSink : ObservableSink<MeetingInfoObserver> {
    private const val TAG = "ZmMeetingInfoUniversalUiSink"

    // ---------- Observer management ----------

    private val delegate = ZmSinkDispatcher<MeetingInfoObserver>(TAG)

    override fun observe(observer: MeetingInfoObserver) {
        delegate.observe(observer)
    }

    override fun unobserve(observer: MeetingInfoObserver) {
        delegate.unobserve(observer)
    }

    override fun dispatchToObservers(block: MeetingInfoObserver.() -> Unit) {
        delegate.dispatchToObservers(block)
    }

    // ---------- Private helpers ----------

    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    // ---------- Callbacks ----------

    fun onUpdateMeetingConnectionInfo(confInstBytes: ByteArray) {
        // A null from decode stops here, so nothing is logged or dispatched for undecodable bytes.
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingConnectionInfo] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingConnectionInfo(confInstInfo)
        }
    }

    fun onUpdateMeetingEncryptionDetailInfo(confInstBytes: ByteArray) {
        // Encryption detail and unencryption detail arrive through separate callbacks and reach
        // observers as separate methods; this object never merges them.
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingEncryptionDetailInfo] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingEncryptionDetailInfo(confInstInfo)
        }
    }

    fun onUpdateMeetingEncryptionInfo(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingEncryptionInfo] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingEncryptionInfo(confInstInfo)
        }
    }

    fun onUpdateMeetingInfo(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingInfo] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingInfo(confInstInfo)
        }
    }

    fun onUpdateMeetingInfoBtns(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingInfoBtns] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingInfoBtns(confInstInfo)
        }
    }

    fun onUpdateMeetingUnencryptionDetailInfo(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.i(TAG, "[onUpdateMeetingUnencryptionDetailInfo] confInstInfo=$confInstInfo")
        dispatchToObservers {
            onUpdateMeetingUnencryptionDetailInfo(confInstInfo)
        }
    }
}
