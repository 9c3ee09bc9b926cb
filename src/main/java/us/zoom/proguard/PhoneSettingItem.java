package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.IntergreatedPhoneFragment;
import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

import us.zoom.zphone.server.CmmSIPCallManager;

/** Settings home row "phone": shown while the phone is on (the engine's cloud phone); opens the phone's settings page. */
public class PhoneSettingItem extends SettingItem {
    public PhoneSettingItem() {
        super(ZmSettingEnums.MenuName.PHONE);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return CmmSIPCallManager.getInstance().isCloudPBXEnabled();
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        IntergreatedPhoneFragment.show(fragment);
    }
}
