package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** The listeners of one sink, in the order they were added; each instance is held once. */
public class ZpnsListenerList {
    private final List<ZpnsListener> mListeners = new ArrayList<>();

    public synchronized void add(ZpnsListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void remove(ZpnsListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void clear() {
        mListeners.clear();
    }

    public synchronized int size() {
        return mListeners.size();
    }

    /** A copy, so a listener may add or remove listeners while it is being called. */
    public synchronized ZpnsListener[] getAll() {
        return mListeners.toArray(new ZpnsListener[0]);
    }
}
