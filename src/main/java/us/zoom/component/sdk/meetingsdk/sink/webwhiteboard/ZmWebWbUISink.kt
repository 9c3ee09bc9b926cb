/*
 * Applies the same decode, log and dispatch pattern to whiteboard UI requests, aimed at
 * UISinkObserver instances. It uses its own dispatcher, separate from the event sink's observers.
 * Each handler first decodes the conference instance bytes and drops the call when decoding
 * returns null. Logging reads the meeting service's current instance on every call, so it appears
 * next to the event's own instance.
 */
package us.zoom.component.sdk.meetingsdk.sink.webwhiteboard

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.UISinkObserver

object ZmWebWbUISink : ObservableSink<UISinkObserver> {
    private const val TAG = "ZmWebWbUISink"
    private val dispatcher: ZmSinkDispatcher<UISinkObserver> =
        ZmSinkDispatcher(TAG, false)

    override fun observe(observer: UISinkObserver) {
        dispatcher.observe(observer)
    }

    override fun unobserve(observer: UISinkObserver) {
        dispatcher.unobserve(observer)
    }

    override fun dispatchToObservers(block: UISinkObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }

    // Invoked from native code.
    private fun OnTrySharePTWhiteboard(confInstBytes: ByteArray) {
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "OnTrySharePTWhiteboard called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}"
        )
        dispatchToObservers { onTrySharePTWhiteboard(info) }
    }

    private fun decode(bytes: ByteArray): ConfInstInfo? = ConfInstCodec.decode(bytes)

    fun ExportFile(confInstBytes: ByteArray, fileName: String?, data: ByteArray?) {
        val info = decode(confInstBytes) ?: return
        // Only the byte count of data is logged, or the text "null" when data is absent, so the
        // file contents are not written to the log.
        Logger2.i(
            TAG,
            "exportFile confInstInfo=%s,currentInstInfo=%s,fileName=%s,data.length=%s",
            info,
            ZmMeetingSDKMgr.service().getCurrentConfInstInfo(),
            fileName,
            data?.size ?: "null"
        )

        // fileName and data go to observers as received, and either may be null.
        dispatchToObservers { onExportFile(info, fileName, data) }
    }

    fun NotifyWebWBStateChanged(confInstBytes: ByteArray, state: Int, id: String?, userId: Long) {
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "notifyWebWBStateChanged called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}, state=$state, state=$state, id=$id, userId=$userId"
        )
        // state and userId are plain numbers passed through without any range check.
        dispatchToObservers { onWebWBStateChanged(info, state, id, userId) }
    }
}
