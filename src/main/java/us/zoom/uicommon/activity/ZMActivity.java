package us.zoom.uicommon.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTaskManager;

/** The base class of the app's activities: tracks whether it is active and runs its EventTasks then. */
public class ZMActivity extends AppCompatActivity implements EventTarget {
    private EventTaskManager eventTaskManager;
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        eventTaskManager = new EventTaskManager(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        eventTaskManager.setActive(true);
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
}
