package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "meetings": its page is not part of this app, so the row stays hidden. */
public class MeetingsSettingItem extends SettingItem {
    public MeetingsSettingItem() {
        super(ZmSettingEnums.MenuName.MEETINGS);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
