package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "audio": its page is not in this build yet, so the row stays hidden and opens nothing. */
public class AudioSettingItem extends SettingItem {
    public AudioSettingItem() {
        super(ZmSettingEnums.MenuName.AUDIO);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
