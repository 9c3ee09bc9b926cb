package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

/** Settings home row "tap to sign in": its page is not part of this app, so the row stays hidden. */
public class NfcSignInSettingItem extends SettingItem {
    public NfcSignInSettingItem() {
        super(ZmSettingEnums.MenuName.NFC_SIGN_IN);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        return false;
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
    }
}
