/*
 * Keeps a weak reference to the most recently created or resumed activity, so callers can reach
 * the foreground screen without keeping it alive. getInstance creates the single tracker and
 * registers it on the current application, and registers it again when the application object
 * changes. The lifecycle callbacks update the reference, and Top narrows the result to a
 * FragmentActivity.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the resumed activity of the process (registered on the application at first use). */
public final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static TopActivityTracker instance;
    /**
     * The reference starts empty, so getTopActivity returns null before any callback has run.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);

    private TopActivityTracker() {
    }

    /** The top activity as a FragmentActivity (null when it is none), for the meeting's dialogs. */
    public static final Top INSTANCE = new Top();

    public static final class Top {
        public androidx.fragment.app.FragmentActivity getTopActivity() {
            Activity activity = getInstance().getTopActivity();
            return activity instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) activity : null;
        }
    }

    /** The application the tracker follows (a new application, as under tests, is followed anew). */
    private static Application registeredOn;

    /**
     * The method is synchronized, so concurrent first calls create one instance and register it
     * once.
     */
    public static synchronized TopActivityTracker getInstance() {
        Application app = (Application) AppContextHolder.getAppContext();
        if (instance == null) {
            instance = new TopActivityTracker();
        }
        // The check is by identity: the same application is registered only once, so repeated
        // calls add no duplicate callbacks.
        if (registeredOn != app) {
            registeredOn = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public Activity getTopActivity() {
        Activity activity = top.get();
        // An activity that is finishing counts as gone, even before onActivityDestroyed clears it.
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The creation callback also sets the top, so an activity counts before its first resume.
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the tracked one. A
        // background activity destroyed after another one resumed leaves the newer reference in
        // place.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
