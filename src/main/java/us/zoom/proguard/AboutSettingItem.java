package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "about": its page is not part of this app, so the row stays hidden. */
public class AboutSettingItem extends SettingItem {
    public AboutSettingItem() {
        super(ZmSettingEnums.MenuName.ABOUT);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
