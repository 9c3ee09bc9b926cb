package us.zoom.proguard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

/** A page's place in the home navigation: its item, and the item's top bar. */
public class NavigationScope {
    private static final Map<PageOwner, TopBarListener> topBarListeners = new WeakHashMap<>();

    @NonNull
    private final PageOwner item;

    public NavigationScope(@NonNull PageOwner item) {
        this.item = item;
    }

    @NonNull
    public PageOwner getItem() {
        return item;
    }

    public NavigationTopBarConfigProvider getTopBarConfig() {
        return item.getTopBarConfig();
    }

    /** The top bar's view, or null while the item has none. */
    @Nullable
    public View getTopBar() {
        NavigationTopBarConfigProvider config = getTopBarConfig();
        return config == null ? null : config.getTopBarView();
    }

    @NonNull
    public TopBarController getTopBarController() {
        return new TopBarController();
    }

    /** The page that answers the item's top bar. */
    @Nullable
    public static TopBarListener getTopBarListener(@NonNull PageOwner item) {
        return topBarListeners.get(item);
    }

    public class TopBarController {
        public void setTopBarListener(@Nullable TopBarListener listener) {
            topBarListeners.put(item, listener);
        }

        /** The item's top bar has no tab row, so the page shows its own. */
        public boolean usesOwnTabBar() {
            NavigationTopBarConfigProvider config = getTopBarConfig();
            return config == null || config.getChipTabLayout() == null;
        }
    }
}
