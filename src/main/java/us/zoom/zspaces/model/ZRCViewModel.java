/*
 * Keeps the bottom-sheet dialog's lifecycle state and its height in dp in two observable live
 * values, so that every fragment sharing this model can read them and react to changes. Both
 * getters return a default (UNKNOWN, 0) while no value has been set.
 */
package us.zoom.zspaces.model;

import us.zoom.proguard.BaseViewModel;
import us.zoom.proguard.ObservableLiveData;

public class ZRCViewModel extends BaseViewModel {
    public static final String TAG = "ZRCViewModel";
    
    private final ObservableLiveData<DialogState> mDialogState = new ObservableLiveData<>();
    private final ObservableLiveData<Integer> mDialogHeight = new ObservableLiveData<>();

    /**
     * PENDING_DESTROY is the state that ZRCFragment's observer turns into a dismissal, and
     * DESTROYING marks a dismissal already under way.
     */
    public enum DialogState {
        UNKNOWN,
        SHOWING,
        PENDING_DESTROY,
        DESTROYING,
        DESTROYED
    }

    /**
     * Returns 0 when no height has been set, and callers treat a value of 0 or less as no height
     * to apply.
     */
    public int getDialogHeight() {
        if (mDialogHeight != null && mDialogHeight.getValue() != null) {
            return mDialogHeight.getValue();
        }
        return 0;
    }

    public void setDialogHeight(int dialogHeight) {
        mDialogHeight.setValue(dialogHeight);
    }

    public ObservableLiveData<Integer> getDialogHeightLiveData() {
        return mDialogHeight;
    }

    public DialogState getDialogState() {
        if (mDialogState != null && mDialogState.getValue() != null) {
            return mDialogState.getValue();
        }
        return DialogState.UNKNOWN;
    }

    public void setDialogState(DialogState dialogState) {
        mDialogState.setValue(dialogState);
    }

    public ObservableLiveData<DialogState> getDialogStateLiveData() {
        return mDialogState;
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
