package com.belrozo.videobox.fragment.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** One row of the settings home: whether it shows, and what a click on it opens. */
public abstract class SettingItem {
    @Nullable
    private final ZmSettingEnums.MenuName menuName;

    protected SettingItem(@Nullable ZmSettingEnums.MenuName menuName) {
        this.menuName = menuName;
    }

    @Nullable
    public ZmSettingEnums.MenuName getMenuName() {
        return menuName;
    }

    public boolean shouldShow(@NonNull Fragment fragment) {
        return true;
    }

    public abstract void performAction(@NonNull Fragment fragment);
}
