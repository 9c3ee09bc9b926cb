/*
 * Bridges the engine's attendee UI sink to plain Q&A listeners. addListener wraps each listener in
 * an observer that drops the conference instance info and forwards only the node id.
 * removeListener unregisters that same observer, found through the map keyed by listener.
 */
package com.belrozo.videobox.confapp.qa

import us.zoom.component.sdk.meetingsdk.sink.webinar.ZmAttendeeUISink
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ZmAttendeeUIObserver

/** The webinar Q&A's events for the meeting's pages: each listener hears the engine's attendee events while added. */
abstract class ZmAbsQAUI {

    interface IZoomQAUIListener {
        fun onWebinarAttendeeRaisedHand(nodeId: Long)

        fun onWebinarAttendeeLowerHand(nodeId: Long)
    }

    /**
     * The empty defaults let a listener override only the events it needs.
     */
    open class SimpleZoomQAUIListener : IZoomQAUIListener {
        override fun onWebinarAttendeeRaisedHand(nodeId: Long) {
        }

        override fun onWebinarAttendeeLowerHand(nodeId: Long) {
        }
    }

    private val observers = HashMap<IZoomQAUIListener, ZmAttendeeUIObserver>()

    fun addListener(listener: IZoomQAUIListener) {
        // A listener already added is ignored, so it never gets two observers and hears each event
        // once.
        if (observers.containsKey(listener)) return
        val observer = object : ZmAttendeeUIObserver {
            override fun onWebinarAttendeeRaisedHand(confInstInfo: ConfInstInfo, nodeID: Long) =
                listener.onWebinarAttendeeRaisedHand(nodeID)

            override fun onWebinarAttendeeLowerHand(confInstInfo: ConfInstInfo, nodeID: Long) =
                listener.onWebinarAttendeeLowerHand(nodeID)
        }
        observers[listener] = observer
        ZmAttendeeUISink.observe(observer)
    }

    fun removeListener(listener: IZoomQAUIListener) {
        // Removing a listener that was never added finds no observer and does nothing.
        observers.remove(listener)?.let { ZmAttendeeUISink.unobserve(it) }
    }
}

class ZoomQAUI private constructor() : ZmAbsQAUI() {
    companion object {
        private val instance = ZoomQAUI()

        @JvmStatic
        fun getInstance(): ZoomQAUI = instance
    }
}
