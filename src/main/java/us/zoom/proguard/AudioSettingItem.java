package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.SettingAudioFragment;
import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "audio": opens the audio settings page (audio profile, voice profile). */
public class AudioSettingItem extends SettingItem {
    public AudioSettingItem() {
        super(ZmSettingEnums.MenuName.AUDIO);
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        SettingAudioFragment.show(fragment);
    }
}
