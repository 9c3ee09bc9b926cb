package us.zoom.zimmsg.teamchat.drafts.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** A LiveData whose value reaches its observers once (a re-created view doesn't act on an old event again). */
public class EventLiveData<T> extends MutableLiveData<T> {
    private boolean pending;

    @Override
    public void setValue(T value) {
        pending = true;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending) {
                pending = false;
                observer.onChanged(value);
            }
        });
    }
}
