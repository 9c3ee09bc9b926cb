/*
 * Holds four LiveData channels that CompatAnnoManager and the annotation views share: a
 * layout-change flag, a frame Canvas to draw on, and the config of an annotation as it starts and
 * as it stops. Each getter hands out the same mutable object, so any holder can both set and
 * observe it. Calling attach before observing again keeps one owner from holding duplicate
 * observers.
 */
package us.zoom.proguard;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

/** Events of the current annotation instance that the render views observe. */
public class CompatAnnoDepository {

    private static final String TAG = "CompatAnnoDepository";

    /**
     * Each channel is created once and never replaced, and LiveData requires setValue on the main
     * thread.
     */
    private final MutableLiveData<Boolean> layoutChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Canvas> drawFrameEvent = new MutableLiveData<>();
    private final MutableLiveData<AnnoInstConfig> annoStartEvent = new MutableLiveData<>();
    /**
     * CompatAnnoManager.stopAnno sets this to the stopping config and then to null, so its
     * observers must accept a null value.
     */
    private final MutableLiveData<AnnoInstConfig> annoStopEvent = new MutableLiveData<>();

    /** Drops observers left by an earlier owner, so only the newly bound views hear the events. */
    public void attach(@NonNull LifecycleOwner owner) {
        Logger.logf(TAG, "attach owner=%s", owner);
        // removeObservers(owner) drops only the observers bound to this same owner, and observers
        // of other owners stay.
        layoutChangedEvent.removeObservers(owner);
        drawFrameEvent.removeObservers(owner);
        annoStartEvent.removeObservers(owner);
        annoStopEvent.removeObservers(owner);
    }

    @NonNull
    public MutableLiveData<Boolean> getLayoutChangedEvent() {
        return layoutChangedEvent;
    }

    @NonNull
    public MutableLiveData<Canvas> getDrawFrameEvent() {
        return drawFrameEvent;
    }

    @NonNull
    public MutableLiveData<AnnoInstConfig> getAnnoStartEvent() {
        return annoStartEvent;
    }

    @NonNull
    public MutableLiveData<AnnoInstConfig> getAnnoStopEvent() {
        return annoStopEvent;
    }
}
