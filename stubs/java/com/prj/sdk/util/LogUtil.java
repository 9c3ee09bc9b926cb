/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) { Log.d(tag, String.valueOf(message)); }
    public static void i(String tag, String message) { Log.i(tag, String.valueOf(message)); }
}
