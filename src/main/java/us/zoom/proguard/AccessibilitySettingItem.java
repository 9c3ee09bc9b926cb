package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "accessibility": its page is not part of this app, so the row stays hidden. */
public class AccessibilitySettingItem extends SettingItem {
    public AccessibilitySettingItem() {
        super(ZmSettingEnums.MenuName.ACCESSIBILITY);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
