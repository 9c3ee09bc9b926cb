package us.zoom.bridge.core.interfaces.service;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * The stack of page windows (activities) the chat opens, by page name. The cache strategy set
 * before a page opens decides which windows of the stack close when it registers.
 */
public interface PageWindowManager {
    /** How the next page's window joins the stack: alone, unique by name, replacing a top of its name, or beside the others. */
    class CacheStrategy {
        private final boolean singleInstance;
        private final int maxCount;
        private final boolean unique;
        private final boolean singleTop;

        public CacheStrategy(boolean singleInstance, int maxCount, boolean unique, boolean singleTop) {
            this.singleInstance = singleInstance;
            this.maxCount = maxCount;
            this.unique = unique;
            this.singleTop = singleTop;
        }

        public boolean isSingleInstance() {
            return singleInstance;
        }

        public boolean isUnique() {
            return unique;
        }

        public boolean isSingleTop() {
            return singleTop;
        }
    }

    void clear();

    void erase(@NonNull String name, @NonNull FragmentActivity element);

    void record(@NonNull String name, @NonNull FragmentActivity element);

    void register(@NonNull String name, @NonNull FragmentActivity record);

    void revertStrategy();

    void unregister(@NonNull String name, @NonNull FragmentActivity record);

    void updateWindowCacheStratety(@NonNull CacheStrategy strategy);
}
