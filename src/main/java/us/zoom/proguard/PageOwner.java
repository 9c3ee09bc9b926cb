package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import us.zoom.android.navigation.NavigationItemData;
import us.zoom.android.navigation.NavigationPage;
import us.zoom.android.navigation.NavigationTab;
import us.zoom.android.navigation.PackedSegmentId;

/**
 * One navigation item as the supervisor keeps it: its data (id, name, sort strategy), its tab, page
 * and top bar, and whether it is enabled now. Declared in Java so that callers reach its getters
 * both as properties (owner.uniqueId) and as calls (owner.getUniqueId()).
 */
public class PageOwner implements INavigationItem, NavigationItemHolder, NavigationItemScope {
    private final Function0<Boolean> sortGroupEnabled;
    private final NavigationItemData itemData;
    private final NavigationManager navigationManager;
    private boolean currentlyEnabled;
    private boolean attached;

    public PageOwner(Function0<Boolean> sortGroupEnabled, NavigationItemData itemData, NavigationManager navigationManager) {
        this.sortGroupEnabled = sortGroupEnabled;
        this.itemData = itemData;
        this.navigationManager = navigationManager;
        this.currentlyEnabled = itemData.isEnabled().invoke();
    }

    public String getUniqueId() {
        return itemData.getUniqueId();
    }

    public String getId() {
        return getUniqueId();
    }

    public int getName() {
        return itemData.getName();
    }

    /** The item's name as text. */
    public String getLabel() {
        return AppContextHolder4.getContext().getString(getName());
    }

    public String getTitle() {
        return getLabel();
    }

    public NavigationContext getNavigationContext() {
        return navigationManager.getNavigationContext();
    }

    public NavigationItemData getItemData() {
        return itemData;
    }

    public PackedSegmentId getState() {
        return itemData.getSortStrategy();
    }

    public PackedSegmentId getTabState() {
        return itemData.getSortStrategy();
    }

    public Function0<Boolean> isEnabled() {
        return itemData.isEnabled();
    }

    public Function0<Boolean> getSortGroupEnabled() {
        return sortGroupEnabled;
    }

    @Override
    public NavigationTabItem getTab() {
        return itemData.getItemTab();
    }

    @Override
    public NavigationPageBase getPage() {
        return itemData.getItemPage();
    }

    public NavigationTopBarConfigProvider getTopBarConfig() {
        return itemData.getItemTopBar();
    }

    @Override
    public NavigationTopBarConfigProvider getTopBar() {
        return getTopBarConfig();
    }

    /** The badge that the item's tab keeps; setting it redraws the tab. */
    @Override
    public Badge getBadge() {
        if (!(getTab() instanceof NavigationTabDataSource)) {
            return null;
        }
        NavigationTabDataSource tab = (NavigationTabDataSource) getTab();
        return new Badge() {
            @Override
            public int getCount() {
                return tab.getBadgeCount();
            }

            @Override
            public void setCount(int count) {
                tab.setBadgeCount(count);
            }

            @Override
            public us.zoom.prism.badge.NotifierBadgeStyle getStyle() {
                return tab.getBadgeStyle();
            }

            @Override
            public void setStyle(us.zoom.prism.badge.NotifierBadgeStyle style) {
                tab.setBadgeStyle(style);
            }
        };
    }

    /** The progress bar over this item's page. */
    @Override
    public NavigationItemScope.ProgressBar progressBar() {
        return new NavigationItemScope.ProgressBar(this);
    }

    /** The content fragment of this item's page, once it is created. */
    public Fragment getFragment() {
        return getPage().getContentFragment();
    }

    /** What this item's page reaches of the navigation that hosts it. */
    public NavigationPageHost getPageHost() {
        NavigationContext context = getNavigationContext();
        return new us.zoom.android.navigation.TabletLandscapeNavigationAccessor(
                new androidx.lifecycle.ViewModelProvider(context.getActivity())
                        .get(us.zoom.android.navigation.NavigationViewModel.class),
                context);
    }

    /** Until the supervisor attaches the item, its enabled check is asked afresh. */
    public boolean isCurrentlyEnabled() {
        if (!attached) {
            currentlyEnabled = itemData.isEnabled().invoke();
        }
        return currentlyEnabled;
    }

    /**
     * Asks the item's enabled check again; a change is handed to the supervisor, which adds or
     * removes the tab.
     */
    public void refreshEnabledState() {
        boolean enabled = itemData.isEnabled().invoke();
        if (enabled != currentlyEnabled) {
            currentlyEnabled = enabled;
            if (attached) {
                getNavigationContext().getSupervisor().handleItemEnableStatusChanged(this, enabled);
            }
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    @Override
    public String toString() {
        return "PageOwner(" + getUniqueId() + ")";
    }
}
