package us.zoom.proguard;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.zmsg.view.mm.message.menus.MessageMenuArgs;

/** Makes a menu with its builder in the activity the menu shows in; a file's menu has file entries. */
public class MenuExecutor {
    private final MenuBuilder builder;
    private Context context;
    private boolean fileMenu;

    public MenuExecutor(MenuBuilder builder) {
        this.builder = builder;
    }

    public MenuExecutor withArgs(MessageMenuArgs args) {
        context = args.activity;
        fileMenu = args instanceof MessageMenuArgs.FileArgs;
        return this;
    }

    public MenuExecutor withParams(us.zoom.zmsg.view.mm.message.menus.MenuParams params) {
        context = params.activity;
        fileMenu = params instanceof us.zoom.zmsg.view.mm.message.menus.MenuParams.FileMenuParams;
        return this;
    }

    /** The menu's entries (none without an activity). */
    @SuppressWarnings("unchecked")
    public <T extends ContextMenuItem> ArrayList<T> get() {
        ArrayList<T> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        for (ContextMenuItem item : builder.build(context)) {
            items.add((T) (fileMenu ? new FileMenuItem(item.label, item.action) : item));
        }
        return items;
    }
}
