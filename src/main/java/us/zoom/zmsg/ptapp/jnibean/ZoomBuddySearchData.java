package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** The contacts the messenger's last server search found (the engine's search data, by its handle). */
public class ZoomBuddySearchData {
    /** The key a server search was made for. */
    public static class SearchKey {
        @Nullable
        private final String key;

        public SearchKey(@Nullable String key) {
            this.key = key;
        }

        @Nullable
        public String getKey() {
            return key;
        }
    }

    private final long nativeHandle;

    public ZoomBuddySearchData(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /** The key of the last search, or null when none was made. */
    @Nullable
    public SearchKey getSearchKey() {
        String key = getSearchKeyImpl(nativeHandle);
        return key == null ? null : new SearchKey(key);
    }

    public int getBuddyCount() {
        return getBuddyCountImpl(nativeHandle);
    }

    /** The found contact at index, or null. */
    @Nullable
    public ZoomBuddy getBuddyAt(int index) {
        long handle = getBuddyAtImpl(nativeHandle, index);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    private native String getSearchKeyImpl(long nativeHandle);

    private native int getBuddyCountImpl(long nativeHandle);

    private native long getBuddyAtImpl(long nativeHandle, int index);
}
