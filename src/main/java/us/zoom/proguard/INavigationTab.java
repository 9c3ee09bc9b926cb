package us.zoom.proguard;

import android.view.View;

import us.zoom.prism.badge.BadgeContent;
import us.zoom.prism.badge.NotifierBadgeStyle;

/**
 * A tab of the navigation bar with its badge, as the tabs controller sees it. Declared in Java so
 * that callers reach its getters both as properties (tab.name, tab.isChecked) and as calls.
 */
public interface INavigationTab extends NavigationTabItem, NavigationTabDataSource {
    @Override int getName();
    @Override int getIcon();
    @Override int getTabId();
    @Override boolean isChecked();
    @Override void setChecked(boolean value);
    @Override boolean isEnabled();
    @Override boolean isVisible();
    @Override String getContentDescription();
    @Override View getTabView();
    @Override int getBadgeCount();
    @Override void setBadgeCount(int value);
    @Override NotifierBadgeStyle getBadgeStyle();
    @Override void setBadgeStyle(NotifierBadgeStyle value);
    @Override BadgeContent.Description getBadgeContentDescription();
}
