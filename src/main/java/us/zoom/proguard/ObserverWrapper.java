package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/** An observer added to live data for good (no lifecycle); removing it takes this wrapper. */
public class ObserverWrapper<T> implements Observer<T> {
    @NonNull
    private final Observer<T> observer;

    public ObserverWrapper(@NonNull Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        observer.onChanged(value);
    }
}
