package us.zoom.proguard;

/** Holds one navigation item's tab and page. */
public interface NavigationItemHolder {
    NavigationTabItem getTab();
    NavigationPageBase getPage();
}
