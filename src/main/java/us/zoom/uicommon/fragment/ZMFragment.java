package us.zoom.uicommon.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.EventTarget;
import us.zoom.proguard.EventTaskManager;

/** The base class of the app's fragments: runs its EventTasks while it is resumed. */
public class ZMFragment extends Fragment implements EventTarget {
    private EventTaskManager eventTaskManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        eventTaskManager = new EventTaskManager(this);
        getLifecycle().addObserver(eventTaskManager);
        super.onCreate(savedInstanceState);
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            throw new IllegalStateException("EventTaskManager is used before onCreate of " + getClass().getName());
        }
        return eventTaskManager;
    }

    public void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** The id under which pages opened from this one hand back their fragment results. */
    public String getFragmentResultTargetId() {
        return getClass().getName();
    }

    /** The manager a page hands its sub-pages and results to: 1 its parent's, 2 its own (child) manager. */
    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        if (type == 1) {
            return getParentFragmentManager();
        }
        return type == 2 ? getChildFragmentManager() : null;
    }

    /** Whether the app holds permission (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED). */
    public int checkSelfPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission);
    }

    /** Closes the page's activity; animation names its close animation (0: the default one). */
    public void finishActivity(int animation) {
        android.app.Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (animation != 0) {
                activity.overridePendingTransition(0, animation);
            }
        }
    }
}
