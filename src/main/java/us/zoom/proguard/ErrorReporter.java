package us.zoom.proguard;

import android.util.Log;

/**
 * Reports states that should not happen (a wrong thread, a bad cast, a missing value). A report is
 * written to the error log under the tag ErrorReporter; the caller then goes on.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(String message) {
        Logger2.write(Log.ERROR, TAG, null, message);
    }

    public static void report(Throwable t) {
        Logger2.write(Log.ERROR, TAG, t, String.valueOf(t));
    }

    public static void reportError(String message) {
        report(message);
    }

    public static void reportMessage(String message) {
        report(message);
    }

    public static void reportUnexpected(String message) {
        report("unexpected: " + message);
    }

    public static void reportNullValue(String message) {
        report("null value: " + message);
    }

    public static void reportException(Throwable t) {
        report(t);
    }
}
