package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells pages when the messenger's contacts change: their info or presence, or the whole list. */
public class ZMBuddySyncInstance {
    public interface ZMBuddyListListener {
        void onBuddyInfoUpdate(@NonNull List<String> presenceChangeJids, @NonNull List<String> infoChangeJids);

        void onBuddyListUpdate();
    }

    private final List<ZMBuddyListListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(@NonNull ZMBuddyListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull ZMBuddyListListener listener) {
        listeners.remove(listener);
    }

    public void onBuddyInfoUpdate(@NonNull List<String> presenceChangeJids, @NonNull List<String> infoChangeJids) {
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyInfoUpdate(presenceChangeJids, infoChangeJids);
        }
    }

    public void onBuddyListUpdate() {
        for (ZMBuddyListListener listener : listeners) {
            listener.onBuddyListUpdate();
        }
    }
}
