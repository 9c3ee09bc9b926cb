package us.zoom.proguard

import android.os.Handler
import android.os.Looper

/** Runs block on the main thread: now if this is it, else posted. */
fun runBlock2MainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
