package us.zoom.proguard

import android.os.SystemClock
import android.util.Log

/** Times a step on the current thread: begin(), then end(label) logs how long it took. */
class TraceRecorder private constructor() {
    private val start = ThreadLocal<Long>()

    fun begin() {
        start.set(SystemClock.elapsedRealtime())
    }

    fun end(label: String) {
        val began = start.get() ?: return
        start.remove()
        Log.d("TraceRecorder", "$label took ${SystemClock.elapsedRealtime() - began}ms")
    }

    companion object {
        val instance = TraceRecorder()
    }
}
