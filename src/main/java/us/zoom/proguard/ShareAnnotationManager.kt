/*
 * Relays the engine's annotation callbacks to at most one listener: register replaces any earlier
 * listener, and events that arrive while none is set are dropped.
 */
package us.zoom.proguard

/** The engine's annotation events on my screen share, handed to the one listener registered. */
object ShareAnnotationManager {
    private var listener: AnnotationEventListener? = null

    fun register(listener: AnnotationEventListener) {
        this.listener = listener
    }

    fun unregister() {
        listener = null
    }

    @JvmStatic
    fun OnAnnotateStartedUp(userId: Long, shareType: Int) {
        // Only the start event carries data, wrapped with the user id and share type.
        listener?.onAnnotateStarted(AnnotationEvent(userId, shareType))
    }

    @JvmStatic
    fun OnAnnoStatusChanged() {
        listener?.onAnnoStatusChanged()
    }

    @JvmStatic
    fun OnAnnotateShutDown() {
        listener?.onAnnotateShutDown()
    }

    @JvmStatic
    fun OnAnnoToolbarShow() {
        listener?.onAnnoToolbarShow()
    }
}
