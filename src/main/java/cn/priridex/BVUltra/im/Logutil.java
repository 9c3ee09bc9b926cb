/*
 * Small logging helpers: one writes info lines to logcat, the other lists the app's log file
 * names, newest first.
 */
package cn.priridex.BVUltra.im;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Logutil {
    public static void logi(String tag, String message) {
        // String.valueOf turns a null message into the text null before it reaches Log.i.
        Log.i(tag, String.valueOf(message));
    }

    /** The names of the app's log files (in the "prologs" folder), newest first. */
    public static List<String> getAppLogFiles(Context context) {
        List<String> names = new ArrayList<>();
        // A null storage directory, or a null result from listFiles (not a directory, or an I/O
        // error), leaves the list empty.
        File[] files = context.getExternalFilesDir("prologs") == null ? null : context.getExternalFilesDir("prologs").listFiles();
        if (files != null) {
            // Comparing b to a puts newer files first: modification times 200 and 100 give the 200
            // file first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) names.add(file.getName());
        }
        return names;
    }
}
