package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Signs the user out; the logout result comes back as the client app's event 1. */
public class SignOutHelper {
    /** fromSignOut: true for sign-out, false for switching account. */
    public static void signOut(@NonNull ZMActivity activity, boolean fromSignOut) {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        if (signService == null || signService.getLoginApp() == null) {
            return;
        }
        Logger2.info("SignOutHelper", "signOut fromSignOut=%b", fromSignOut);
        if (!fromSignOut && !signService.isMultipleAccountsSwitchDisabled()) {
            // Switching: the account page signs out as it switches.
            com.belrozo.videobox.SwitchAccountActivity.show(activity, R.string.zm_btn_switch_account, true);
            return;
        }
        signService.getLoginApp().logout();
    }

    /** During a meeting: asks first, then leaves the meeting and signs out. */
    public static void confirmSignOut(@NonNull ZMActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_sign_out_in_meeting)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ZmPTApp.getInstance().getConfApp().forceSyncLeaveCurrentCall();
                    signOut(activity, true);
                })
                .show();
    }
}
