package us.zoom.proguard;

import android.view.View;

import us.zoom.zmsg.view.SimpleContextMenuDialog;

/** Hears a tap on a context menu's row (onContextMenuClick): the row's view and its position in the menu. */
public interface MenuItemListener extends SimpleContextMenuDialog.OnMenuItemClickListener {
    default void onMenuItemClick(View view, int position) {
        onContextMenuClick(view, position);
    }
}
