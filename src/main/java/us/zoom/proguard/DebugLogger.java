/*
 * Wraps Android's Log.d so callers write debug lines in one static call.
 */
package us.zoom.proguard;

import android.util.Log;

/** Debug-level log lines. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
