package us.zoom.proguard;

import android.util.Log;

/** The app's log, written to Android's log under the caller's tag. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
