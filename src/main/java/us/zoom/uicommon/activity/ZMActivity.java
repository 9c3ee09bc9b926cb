package us.zoom.uicommon.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTaskManager;

/** The base class of the app's activities: tracks whether it is active and runs its EventTasks then. */
public class ZMActivity extends AppCompatActivity implements EventTarget {
    private EventTaskManager eventTaskManager;
    private boolean active;
    private boolean finishByGestureDisabled;

    /** Hears the app's screens come to the front, and the whole UI go to the background. */
    public abstract static class GlobalActivityListener {
        public void onActivityMoveToFront(ZMActivity activity) {
        }

        public void onUIMoveToBackground() {
        }
    }

    private static final List<GlobalActivityListener> sGlobalListeners = new ArrayList<>();
    /** The activities started and not yet stopped: none means the UI is in the background. */
    private static int sStartedCount;

    public static void addGlobalActivityListener(GlobalActivityListener listener) {
        sGlobalListeners.add(listener);
    }

    /** The app's activities that are created and not yet destroyed, oldest first. */
    private static final List<ZMActivity> sStack = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        eventTaskManager = new EventTaskManager(this);
        super.onCreate(savedInstanceState);
        sStack.add(this);
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & (android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
            performMoveToFront();
        }
    }

    /** Called when an intent brings this running activity back to the front. */
    protected void performMoveToFront() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        eventTaskManager.setActive(true);
        for (GlobalActivityListener listener : new ArrayList<>(sGlobalListeners)) {
            listener.onActivityMoveToFront(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedCount == 0) {
            for (GlobalActivityListener listener : new ArrayList<>(sGlobalListeners)) {
                listener.onUIMoveToBackground();
            }
        }
    }

    @Override
    protected void onPause() {
        active = false;
        eventTaskManager.setActive(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        eventTaskManager.clear();
        sStack.remove(this);
        super.onDestroy();
    }

    /** True between onResume and onPause. */
    public boolean isActive() {
        return active;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            throw new IllegalStateException("EventTaskManager is used before onCreate of " + getClass().getName());
        }
        return eventTaskManager;
    }

    /** True keeps this activity out of screen-capture blocking. */
    public boolean ignoreCapturePreventer() {
        return false;
    }

    /** The activity on top of the stack (the last created one still alive), or null. */
    public static ZMActivity getFrontActivity() {
        return sStack.isEmpty() ? null : sStack.get(sStack.size() - 1);
    }

    public static boolean isActivityDestroyed(android.app.Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static int getInProcessActivityCountInStack() {
        return sStack.size();
    }

    public static ZMActivity getInProcessActivityInStackAt(int index) {
        return index >= 0 && index < sStack.size() ? sStack.get(index) : null;
    }

    /** Whether this activity closes when the user signs in or out (sign-in screens say yes). */
    public boolean shouldFinishWhenLoginLoginOut() {
        return false;
    }

    /** A screen in the middle of a flow turns off closing it with the back gesture's swipe. */
    public void disableFinishActivityByGesture(boolean disable) {
        finishByGestureDisabled = disable;
    }

    /** Asks the user for permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
