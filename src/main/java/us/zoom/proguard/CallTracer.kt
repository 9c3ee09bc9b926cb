package us.zoom.proguard

/** Logs that a traced call was made. */
object CallTracer {
    private const val TAG = "CallTracer"

    @JvmStatic
    fun trace(name: String) {
        Logger2.d(TAG, "call: %s", name)
    }
}
