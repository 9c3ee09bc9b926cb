/*
 * Settings home row for an activation code. Tapping it shows the activation-code login input
 * dialog, but only on a hosting ZMActivity.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;
import com.belrozo.videobox.login.ActivationCodeLoginInputDialog;

import us.zoom.uicommon.activity.ZMActivity;

/** Settings home row "activation code": asks for an activation code. */
public class ActivationCodeSettingItem extends SettingItem {
    public ActivationCodeSettingItem() {
        super(ZmSettingEnums.MenuName.ACTIVATION_CODE);
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        // getActivity() is null when the fragment is detached, and instanceof is false for null,
        // so no dialog opens then.
        if (fragment.getActivity() instanceof ZMActivity) {
            ActivationCodeLoginInputDialog.show((ZMActivity) fragment.getActivity());
        }
    }
}
