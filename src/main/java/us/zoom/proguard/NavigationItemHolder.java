package us.zoom.proguard;

import us.zoom.prism.badge.NotifierBadgeStyle;

/** Holds one navigation item's tab, page, the tab's badge and the item's top bar. */
public interface NavigationItemHolder {
    NavigationTabItem getTab();
    NavigationPageBase getPage();

    /** The badge of the item's tab, or null while the tab keeps none. */
    Badge getBadge();

    /** The item's top bar (its chip tab layout among it). */
    NavigationTopBarConfigProvider getTopBar();

    /** Shows view (a page's selection bar) in the item's top bar; null takes it away. */
    default void setCustomView(android.view.View view) {
        NavigationTopBarConfigProvider topBar = getTopBar();
        if (topBar != null) {
            topBar.setCustomView(view);
        }
    }

    /** A tab's badge: its count and style. */
    interface Badge {
        int getCount();
        void setCount(int count);
        NotifierBadgeStyle getStyle();
        void setStyle(NotifierBadgeStyle style);
    }
}
