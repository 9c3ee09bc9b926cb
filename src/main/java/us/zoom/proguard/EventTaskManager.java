package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs EventTasks against one screen on the main thread: at once while the screen is active (resumed),
 * otherwise when it next becomes active. Events from the engine can arrive while a screen is paused;
 * their UI work waits here instead of touching a stopped screen. A fragment adds it as an observer of
 * its lifecycle, which makes it active from resume to pause and clears it on destroy.
 */
public class EventTaskManager implements DefaultLifecycleObserver {
    private final EventTarget target;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventTask> pending = new ArrayList<>();
    private boolean active;

    public EventTaskManager(EventTarget target) {
        this.target = target;
    }

    public void push(EventTask task) {
        push(task.getName(), task);
    }

    /** Queues the task under name (a waiting task of the same name is dropped), then runs what may run. */
    public void push(String name, EventTask task) {
        synchronized (pending) {
            if (name != null) {
                for (Iterator<EventTask> it = pending.iterator(); it.hasNext(); ) {
                    if (name.equals(it.next().getName())) {
                        it.remove();
                    }
                }
            }
            pending.add(task);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runPending();
        } else {
            handler.post(this::runPending);
        }
    }

    /** Same as push: the task runs once the screen is active. */
    public void post(String name, EventTask task) {
        push(name, task);
    }

    /** The screen calls this when it resumes (true) and pauses (false). */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            runPending();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        setActive(true);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        setActive(false);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        clear();
    }

    /** The screen is gone: waiting tasks are dropped. */
    public void clear() {
        synchronized (pending) {
            pending.clear();
        }
        active = false;
    }

    private void runPending() {
        while (active) {
            EventTask task;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    return;
                }
                task = pending.remove(0);
            }
            task.run(target);
        }
    }
}
