package us.zoom.proguard;

import android.view.View;

/** Hears a tap on a context menu's row: the row's view and its position in the menu. */
public interface MenuItemListener {
    void onMenuItemClick(View view, int position);
}
