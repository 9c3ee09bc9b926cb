package us.zoom.proguard;

import android.graphics.drawable.Drawable;
import android.view.View;

import us.zoom.prism.avatar.ZMPrismAvatarView;
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.prism.topbar.ZMPrismMainScreenTopBar;

/**
 * The top bar of a navigation page: its title, avatar and presence, and the actions on the bar's
 * views. A provider without views (plain data) does nothing on the view actions.
 */
public interface NavigationTopBarConfigProvider {

    String getTitle();

    void setTitle(String value);

    AvatarResult getPresence();

    void setPresence(AvatarResult value);

    int getAvatar();

    void setAvatar(int value);

    Drawable getAvatarDrawable();

    void setAvatarDrawable(Drawable value);

    void setAvatarInitials(String value, String avatarId);

    /** Whether this is the top bar of a page that sets none of its own. */
    default boolean isDefaultTopBar() {
        return false;
    }

    default ZMPrismMainScreenTopBar getTopBarView() {
        return null;
    }

    default ZMPrismAvatarView getAvatarView() {
        return null;
    }

    default ZMPrismChipTabLayout getChipTabLayout() {
        return null;
    }

    default ZMPrismChipTabLayout getTabLayout() {
        return getChipTabLayout();
    }

    /** Shows the bar's tab row. */
    default void showTabBar() {
        ZMPrismChipTabLayout tabs = getChipTabLayout();
        if (tabs != null) {
            tabs.setVisibility(View.VISIBLE);
        }
    }

    /** The alert shown under the bar; a bar without a place for one shows none. */
    default void setAlertView(View alertView) {
    }

    /** Asks the page again for the bar's menu items. */
    default void refreshMenu() {
    }

    /** Turns the bar's real search bar on (the search is being typed in). */
    default void startSearch() {
        ZMPrismMainScreenTopBar bar = getTopBarView();
        if (bar != null) {
            bar.setSearchBarActive(true);
        }
    }

    /** Leaves the search: the fake search bar shows again. */
    default void exitSearch() {
        ZMPrismMainScreenTopBar bar = getTopBarView();
        if (bar != null) {
            bar.resetSearchBar();
        }
    }

    default boolean isInSearch() {
        ZMPrismMainScreenTopBar bar = getTopBarView();
        return bar != null && bar.getSearchBar().getVisibility() == View.VISIBLE;
    }

    default void setSearchText(String text) {
        ZMPrismMainScreenTopBar bar = getTopBarView();
        if (bar != null) {
            bar.getSearchBar().getEditText().setText(text);
        }
    }

    /** After the page's search config changed, the bar starts again from its idle (fake) search bar. */
    default void updateSearchBar() {
        exitSearch();
    }

    default void setTopBarVisible(boolean value) {
    }

    default void setHeaderVisible(boolean value) {
    }

    default void setTitleResource(int res) {
    }

    default void setSubtitle(CharSequence text) {
    }

    default void setProgress(int value) {
    }

    default void setCustomView(View view) {
    }

    default boolean isContentReady() {
        return false;
    }

    default void show() {
    }

    default void hide() {
    }

    default void activate() {
    }

    default void deactivate() {
    }

    default void clearContent() {
    }

    default void resetTopBar() {
    }

    default void select() {
    }

    default void onDeselected() {
    }

    default void clearSelection() {
    }

    default void refreshPage() {
    }

    default void dismissPage() {
    }
}
