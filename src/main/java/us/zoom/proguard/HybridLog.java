/*
 * Forwards info and error messages and their extra arguments to Logger2.write, tagged with the
 * matching android.util.Log priority.
 */
package us.zoom.proguard;

import android.util.Log;

/** Log of the hybrid SDK's PT side. */
public final class HybridLog {
    private HybridLog() {
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, null, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.write(Log.ERROR, tag, null, msg, args);
    }
}
