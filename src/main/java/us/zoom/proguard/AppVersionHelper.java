package us.zoom.proguard;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/** Facts about the running app and its threads. */
public final class AppVersionHelper {

    private static final String TAG = "AppVersionHelper";

    private AppVersionHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Reports a call of the named operation made off the main thread. */
    public static void checkMainThread(String what) {
        if (!isMainThread()) {
            ErrorReporter.report(what + " must be called on the main thread");
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The pid of the running process named processName, or 0 if none runs. */
    public static int getPackagePid(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName != null && info.processName.equals(processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    /** The running app's version name, "" when the package can't be read. */
    public static String getClientVersionName() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName() {
        return getClientVersionName();
    }

    /** Whether the running app is a debuggable build. */
    public static boolean isDebugVersion() {
        Context context = AppContextHolder.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(String message) {
        Logger2.write(Log.DEBUG, TAG, null, message);
    }
}
