/*
 * Writes through Logger2.write: lines without a Throwable at INFO, lines with one at ERROR with
 * its stack trace appended.
 */
package us.zoom.proguard;

import android.util.Log;

/** Log of the hybrid conference service. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String tag, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, null, msg, args);
    }

    public static void log(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.ERROR, tag, t, msg, args);
    }
}
