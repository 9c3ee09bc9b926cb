/*
 * Relays web whiteboard webview events to registered EventSinkObserver instances. Each public
 * entry point takes an encoded conference instance and decodes it with ConfInstCodec. It then logs
 * the decoded value next to the meeting service's current instance and fans the call out through
 * one shared dispatcher. When decoding yields null the event is dropped, so observers only ever
 * receive a decoded ConfInstInfo. An observer receives only events that arrive after it registers
 * through observe.
 */
package us.zoom.component.sdk.meetingsdk.sink.webwhiteboard

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EventSinkObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

object ZmWebWbEventSink : ObservableSink<EventSinkObserver> {
    private const val TAG = "ZmWebWbEventSink"
    /**
     * One dispatcher serves the whole singleton, so an observer added here receives events from
     * every entry point below.
     */
    private val dispatcher: ZmSinkDispatcher<EventSinkObserver> =
        ZmSinkDispatcher(TAG, false)

    override fun observe(observer: EventSinkObserver) {
        dispatcher.observe(observer)
    }

    override fun unobserve(observer: EventSinkObserver) {
        dispatcher.unobserve(observer)
    }

    override fun dispatchToObservers(block: EventSinkObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }

    fun OnWebviewSinkRegistered(confInstBytes: ByteArray, type: Int, sink: Long) {
        // Returning on a null decode skips both the log line and the dispatch.
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "OnWebviewSinkRegistered called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}, type=$type, sink=$sink"
        )
        // The block runs as an extension on each observer, so onWebviewSinkRegistered resolves on
        // the observer rather than on this object.
        dispatchToObservers {
            onWebviewSinkRegistered(info,
                type, sink)
        }
    }

    fun OnWebviewSinkUnRegistered(confInstBytes: ByteArray, type: Int) {
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "OnWebviewSinkUnRegistered called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}, type=$type"
        )
        dispatchToObservers {
            onWebviewSinkUnRegistered(info,
                type)
        }
    }

    /**
     * url and the json below are forwarded exactly as received, null included, so observers see
     * any null argument unchanged.
     */
    fun SinkLoadUrl(confInstBytes: ByteArray, type: Int, url: String?) {
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "SinkLoadUrl called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}, type=$type, url=$url"
        )
        dispatchToObservers {
            onSinkLoadUrl(info,
                type, url)
        }
    }

    fun SinkPostJSMessageTo(confInstBytes: ByteArray, type: Int, json: String?) {
        val info = decode(confInstBytes) ?: return
        Logger2.i(
            TAG,
            "SinkPostJSMessageTo called, confInstInfo=$info, currentInstInfo=${ZmMeetingSDKMgr.service().getCurrentConfInstInfo()}, type=$type, json=$json"
        )
        dispatchToObservers {
            onSinkPostJSMessageTo(info,
                type, json)
        }
    }

    private fun decode(bytes: ByteArray): ConfInstInfo? =
        ConfInstCodec.decode(bytes)
}
