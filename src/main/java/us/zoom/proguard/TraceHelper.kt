package us.zoom.proguard

/** Marks a step in the app's log for tracing. */
object TraceHelper {
    fun trace(step: String) = Logger2.info("TraceHelper", step)
}
