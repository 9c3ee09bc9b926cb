/*
 * Shared registry of open activities, kept in the order they were added.
 */
package cn.priridex.BVUltra.im.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, oldest first. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() { return INSTANCE; }

    /**
     * There is no duplicate check: adding twice stores two entries, and remove drops only the
     * first.
     */
    public void addActivity(Activity activity) { activities.add(activity); }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // The entry is removed even when the activity was already finishing.
        if (!activity.isFinishing()) activity.finish();
    }

    public boolean isIncludeHomeActivity(Class<?> home) {
        for (Activity activity : activities) {
            // isInstance also matches subclasses of home.
            if (home.isInstance(activity)) return true;
        }
        return false;
    }
}
