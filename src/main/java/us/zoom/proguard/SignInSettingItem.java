/*
 * Supplies the settings row for signing in. shouldShow asks the sign-in service, found through the
 * service locator, whether anyone is signed in. performAction opens LoginActivity from the
 * fragment's context.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.fragment.settings.SettingItem;
import com.belrozo.videobox.fragment.settings.ZmSettingEnums;

import us.zoom.module.api.sign.IZmSignService;

/** Settings home row "sign in": shown while no one is signed in; opens sign-in. */
public class SignInSettingItem extends SettingItem {
    public SignInSettingItem() {
        super(ZmSettingEnums.MenuName.SIGN_IN);
    }

    @Override
    public boolean shouldShow(@NonNull Fragment fragment) {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        // The row shows when the service or its login app is missing. It also shows when the login
        // app reports no signed-in user, so only a signed-in login app hides it.
        return signService == null || signService.getLoginApp() == null || !signService.getLoginApp().isSignedIn();
    }

    @Override
    public void performAction(@NonNull Fragment fragment) {
        // A fragment with no context gives null here, and the click then does nothing.
        if (fragment.getContext() != null) {
            LoginActivity.show(fragment.getContext(), false, null);
        }
    }
}
