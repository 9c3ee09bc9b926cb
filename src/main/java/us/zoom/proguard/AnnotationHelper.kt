package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** Whether the meeting annotates through the new annotation module (else the engine's legacy one). */
object AnnotationHelper {
    @JvmStatic
    fun isNewAnnotationEnabled(): Boolean = nativeIsNewAnnotationEnabled()

    @JvmStatic
    private external fun nativeIsNewAnnotationEnabled(): Boolean
}

/** The new annotation module's events; null while no annotation runs. */
object AnnotationEventHub {
    class AnnotationEvents {
        private val stateChanged = MutableLiveData<Unit>()

        /** Set when the annotation state (allowed or not) changed: the annotation UI reads it again. */
        fun getStateChanged(): MutableLiveData<Unit> = stateChanged
    }

    @Volatile
    private var events: AnnotationEvents? = null

    @JvmStatic
    fun getAnnotationEvents(): AnnotationEvents? = events

    /** The annotation module sets its events when it starts, and null when it stops. */
    @JvmStatic
    fun setAnnotationEvents(value: AnnotationEvents?) {
        events = value
    }
}

/** Tells the engine's legacy annotation that its state (allowed or not) changed. */
object LegacyAnnotationNotifier {
    @JvmStatic
    fun notifyAnnotationState() {
        nativeNotifyAnnotationState()
    }

    @JvmStatic
    private external fun nativeNotifyAnnotationState()
}
