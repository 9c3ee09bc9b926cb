package us.zoom.proguard

import android.util.Size

/** What the screen share's floating bar asks of the share it belongs to. */
interface ShareScreenCallback {
    /** Halves the capture (a dense, large screen) or not; false when the annotation session did not take it. */
    fun updateHdpi(isHdpi: Boolean): Boolean

    /** The bar was built anew (a change of language). */
    fun onFuncBarRecreated()
}

/** The floating bar's buttons and state, answered by the share. */
interface ShareScreenUICallback {
    /** The size the bar lays itself out in; null for the display's. */
    fun getRootSize(): Size?

    fun onAnnotationChanged(started: Boolean)

    fun isAudioSharing(): Boolean

    /** Turns sharing the device's audio on or off; returns whether it is on now. */
    fun toggleAudioShare(): Boolean

    fun onClickStopShare()

    fun onFuncBarShown()

    fun isAnnotationDisabled(): Boolean
}

/** The events the floating bar follows while it shows. */
class ShareScreenEventSource {
    private val startAnnotation = AnnoEventLiveData<Unit>()
    private val audioStatus = AnnoEventLiveData<Unit>()
    private val audioSharing = AnnoEventLiveData<Pair<Boolean, Boolean>>()
    private val legalNotice = AnnoEventLiveData<Unit>()
    private val screenSize = AnnoEventLiveData<Size>()
    private val volume = AnnoEventLiveData<Int>()

    /** Annotation is to start (the bar goes to drawing). */
    fun startAnnotationEvent() = startAnnotation

    /** Whether audio may be shared changed. */
    fun audioStatusEvent() = audioStatus

    /** Audio sharing is on or off (first), announced to TalkBack or not (second). */
    fun audioSharingEvent() = audioSharing

    fun legalNoticeEvent() = legalNotice

    /** The screen's new size (it turned). */
    fun screenSizeEvent() = screenSize

    fun volumeEvent() = volume
}

/** Joins the screen share's floating bar to the share that shows it. */
class ShareScreenBridge {
    companion object {
        private var callback: ShareScreenCallback? = null
        private var uiCallback: ShareScreenUICallback? = null
        private var eventSource: ShareScreenEventSource? = null

        fun getCallback(): ShareScreenCallback? = callback

        fun getUICallback(): ShareScreenUICallback? = uiCallback

        fun getEventSource(): ShareScreenEventSource? = eventSource

        /** The share that shows the bar; nulls when it goes. */
        fun bind(callback: ShareScreenCallback?, uiCallback: ShareScreenUICallback?, events: ShareScreenEventSource?) {
            this.callback = callback
            this.uiCallback = uiCallback
            eventSource = events
        }
    }
}
