package us.zoom.proguard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.IMainService;
import us.zoom.videomeetings.R;

/** The sign-in restrictions an administrator sets, and the permissions a first sign-in asks for. */
public final class ZmRestrictionUtil {
    /** The service's answer when the account's policy does not allow this way of signing in. */
    public static final int RESULT_LOGIN_RESTRICTED = 1041;

    private ZmRestrictionUtil() {
    }

    /** For the result of a login call: a restricted login is told to the user (true), else false. */
    public static boolean showRestrictedLoginErrorIfNeeded(int ret, boolean isSns) {
        return handleLoginRestriction(ret, isSns);
    }

    /** For the service's login result: a restricted login is told to the user (true), else false. */
    public static boolean handleLoginRestriction(int result, boolean isSns) {
        if (result != RESULT_LOGIN_RESTRICTED) {
            return false;
        }
        ToastUtil2.show(AppContextHolder.getString(R.string.zm_signin_login_restricted));
        return true;
    }

    /** After a logout: back to the welcome screen; restricted: the account's policy ended the session, which is told first. */
    public static void onLogoutDone(Context context, boolean restricted) {
        if (context == null) {
            return;
        }
        if (restricted) {
            ToastUtil2.show(AppContextHolder.getString(R.string.zm_signin_login_restricted));
        }
        IMainService mainService = ServiceLocator3.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.showWelcomeActivity(context, false, true);
        }
    }

    /** The permissions the app's calls and meetings need that are not granted yet. */
    public static String[] getMissingPermissions(Context context) {
        if (context == null) {
            return new String[0];
        }
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.RECORD_AUDIO);
        wanted.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wanted.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Reports a page view to the usage tracking, which this build doesn't send anywhere. */
    public static void track(int page, boolean restricted) {
    }
}
