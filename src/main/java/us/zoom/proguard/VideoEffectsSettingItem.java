package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "video effects": its page is not part of this app, so the row stays hidden. */
public class VideoEffectsSettingItem extends SettingItem {
    public VideoEffectsSettingItem() {
        super(ZmSettingEnums.MenuName.VIDEO_EFFECTS);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
