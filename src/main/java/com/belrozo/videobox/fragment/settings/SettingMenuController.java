package com.belrozo.videobox.fragment.settings;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The settings menu in locked mode: a click goes to the page's callback first, which may take it;
 * a page opened for result (request 1000) names in its result the entry to run next.
 */
public class SettingMenuController {
    public static final String EXTRA_MENU_NAME = "menu_name";

    @NonNull
    private final Fragment fragment;
    @NonNull
    private final SettingMenuCallback callback;

    public SettingMenuController(@NonNull Fragment fragment, @NonNull SettingMenuCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /** True: the click was taken here and the row's own action must not run. */
    public boolean interceptMenuClick(@NonNull ZmSettingEnums.MenuName menuName) {
        return callback.shouldIntercept(menuName);
    }

    public void handleActivityResult(@NonNull Intent data) {
        String name = data.getStringExtra(EXTRA_MENU_NAME);
        if (name == null || !fragment.isAdded()) {
            return;
        }
        callback.onItemClick(ZmSettingEnums.MenuName.valueOf(name));
    }
}
