/*
 * SettingMenuController calls shouldIntercept to learn whether the page takes a click, and
 * onItemClick to run the entry named in a page's returned result.
 */
package com.belrozo.videobox.fragment.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The settings page's side of its SettingMenuController. */
public interface SettingMenuCallback {
    void onItemsChanged(ZmSettingEnums.MenuName... list);

    void onItemClick(@NonNull ZmSettingEnums.MenuName menuName);

    @NonNull
    String getResultTargetId();

    boolean shouldIntercept(@NonNull ZmSettingEnums.MenuName menuName);

    @Nullable
    SettingItem findItem(@NonNull ZmSettingEnums.MenuName menuName);
}
