package us.zoom.zphone.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ZpnsListener;
import us.zoom.proguard.ZpnsListenerList;

/**
 * Base of the phone's native event sinks: holds the handle of the native counterpart (0 while
 * none exists) and the listeners the events are handed to.
 */
public abstract class ISIPBaseListenerUI {
    @NonNull
    protected final ZpnsListenerList mListenerList = new ZpnsListenerList();

    protected long mNativeHandler = 0;

    public long getMNativeHandler() {
        return mNativeHandler;
    }

    public void setMNativeHandler(long handle) {
        mNativeHandler = handle;
    }

    @NonNull
    public ZpnsListenerList getMListenerList() {
        return mListenerList;
    }

    /** Creates the native counterpart unless it exists; returns its handle, 0 on failure. */
    public long init() {
        if (!initialized()) {
            try {
                mNativeHandler = nativeInit();
            } catch (Throwable e) {
                mNativeHandler = 0;
            }
        }
        return mNativeHandler;
    }

    public boolean initialized() {
        return mNativeHandler != 0;
    }

    protected abstract long nativeInit();

    public abstract void nativeUninit();

    /** Frees the native counterpart through the sink's own release, once: the handle is then forgotten. */
    protected void releaseNative(@NonNull java.util.function.LongConsumer release) {
        if (initialized()) {
            release.accept(mNativeHandler);
            mNativeHandler = 0;
        }
    }

    public void addListener(@Nullable ZpnsListener listener) {
        if (listener == null) {
            return;
        }
        init();
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable ZpnsListener listener) {
        mListenerList.remove(listener);
    }

    public void clearListener() {
        mListenerList.clear();
    }
}
