package us.zoom.proguard

/** Someone ([userId]) annotates on a share of [shareType]. */
class AnnotationEvent(val userId: Long, val shareType: Int)

/** Hears the annotation on my screen share. */
interface AnnotationEventListener {
    fun onAnnotateStarted(event: AnnotationEvent)

    fun onAnnoStatusChanged()

    fun onAnnotateShutDown()

    fun onAnnoToolbarShow()
}
