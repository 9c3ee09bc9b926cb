package us.zoom.zphone.zpbx.ptt

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/**
 * Dispatches PTT microphone events to registered listeners.
 */
object PTTGetMicEventSink {
    const val logTag: String = "PTTGetMicEventSink"
    private val listeners: ZpnsListenerList = ZpnsListenerList()

    /**
     * Listener interface that clients can implement to react to PTT events.
     */
    interface IP2TGetMicEventSink : ZpnsListener {
        /** Called when the side button is pressed down. */
        fun onSideButtonDown()

        /** Called when the side button is released. */
        fun onSideButtonUp()

        /** Called on a finger-down event. */
        fun onFingerDown()

        /** Called when getting the microphone succeeds. */
        fun onGetMicSuccess()

        /** Called when getting the microphone fails. */
        fun onGetMicFailed()

        /** Called when the microphone was released successfully. */
        fun onReleaseMicSuccess()

        /** Called with a progress tick. */
        fun onTick(millisecondsUntilFinish: Long)

        /** Called when the tick countdown finishes. */
        fun onTickFinish()

        /** Called when mic errors occur frequently. */
        fun onMicFrequentlyError()

        /** Called when a pending mic request is given up. */
        fun onGetMicCanceled() {}
    }

    /**
     * Convenience adapter with no-op defaults so callers can implement only needed methods.
     */
    open class PttGetMicEventSinkAdapter : IP2TGetMicEventSink {
        override fun onSideButtonDown() {}

        override fun onSideButtonUp() {}

        override fun onFingerDown() {}

        override fun onGetMicSuccess() {}

        override fun onGetMicFailed() {}

        override fun onReleaseMicSuccess() {}

        override fun onTick(millisecondsUntilFinish: Long) {}

        override fun onTickFinish() {}

        override fun onMicFrequentlyError() {}
    }

    /** Register a listener, dropping an earlier registration of the same listener. */
    fun addListener(listener: IP2TGetMicEventSink?) {
        // A null listener is ignored, so callers may pass an unset reference.
        if (listener == null) return

        for (registered in listeners.getAll()) {
            // Compared with equals, unlike the identity check in CmmPttAudioMgr, so an equal
            // listener replaces the earlier one.
            if (registered == listener) {
                removeListener(listener)
            }
        }
        listeners.add(listener) }

    /** Remove a previously registered listener. */
    fun removeListener(listener: IP2TGetMicEventSink?) {
        if (listener == null) return
        listeners.remove(listener)
    }

    /** Remove all listeners. */
    fun clearListeners() {
        // Drops every registration, including listeners added by other callers.
        listeners.clear()
    }

    /** Call when the side button is pressed down. */
    fun onSideButtonDown() {
        Logger2.e(logTag, "onSideButtonDown begin")
        // The cast holds because addListener is the only way in and accepts only
        // IP2TGetMicEventSink. Listeners run synchronously on the calling thread, between the
        // begin and end log lines.
        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onSideButtonDown() }
        Logger2.e(logTag, "onSideButtonDown end")
    }

    /** Call when the side button is released. */
    fun onSideButtonUp() {
        Logger2.e(logTag, "onSideButtonUp begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onSideButtonUp() }

        Logger2.e(logTag, "onSideButtonUp end")
    }

    /** Call for a finger-down event. */
    fun onFingerDown() {
        Logger2.e(logTag, "performOnFingerDownListener begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onFingerDown() }

        Logger2.e(logTag, "performOnFingerDownListener end")
    }

    /** Call when getting the microphone succeeded. */
    fun onGetMicSuccess() {
        Logger2.e(logTag, "performOnGetMicSuccess begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onGetMicSuccess() }

        Logger2.e(logTag, "performOnGetMicSuccess end")
    }

    /** Call when getting the microphone failed. */
    fun onGetMicFailed() {
        Logger2.e(logTag, "performOnGetMicFailed begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onGetMicFailed() }

        Logger2.e(logTag, "performOnGetMicFailed end")
    }

    /** Call when the microphone was released successfully. */
    fun onReleaseMicSuccess() {
        Logger2.e(logTag, "performOnReleaseMicSuccess begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onReleaseMicSuccess()}

        Logger2.e(logTag, "performOnReleaseMicSuccess end")
    }

    /** Call with a progress tick. */
    fun onTick(millisUntilFinished: Long) {
        Logger2.e(logTag, "performOnTickListener begin")

        // The remaining time is passed to each listener unchanged.
        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onTick(millisUntilFinished)}

        Logger2.e(logTag, "performOnTickListener end")
    }

    /** Call when the tick countdown finishes. */
    fun onTickFinish() {
        Logger2.e(logTag, "performOnTickFinishListener begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onTickFinish()}

        Logger2.e(logTag, "performOnTickFinishListener end")
    }

    /** Call when a pending mic request is given up. */
    fun onGetMicCanceled() {
        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onGetMicCanceled() }
    }

    /** Call when mic errors happen frequently. */
    fun onMicFrequentlyError() {
        Logger2.e(logTag, "performOnMicFrequentlyErrorListener begin")

        for (listener in listeners.getAll()) { (listener as IP2TGetMicEventSink).onMicFrequentlyError()}

        Logger2.e(logTag, "performOnMicFrequentlyErrorListener end")
    }
}
