package us.zoom.module.api.sign;

import us.zoom.proguard.ZmLoginApp;

/** The sign-in module's service to the other modules (found through ServiceLocator3). */
public interface IZmSignService {
    /** The app's sign-in state and calls. */
    ZmLoginApp getLoginApp();

    /** The activation code a device management policy makes this device sign in with; none is set here. */
    default String getActivationCodeToForceLogin() {
        return null;
    }

    /** True when the account's policy hides sign-out. */
    boolean hideLogoutButton();

    /** True when the account's policy turns off keeping several accounts to switch between. */
    default boolean isMultipleAccountsSwitchDisabled() {
        return false;
    }
}
