package us.zoom.proguard;

import android.content.pm.PackageManager;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Saves sign-in credentials to the device's password store (Google Smart Lock). The store lives in
 * Google Play services; without them on the device it is not available.
 */
public final class ZmSmartLockHelper {
    private static final String PLAY_SERVICES = "com.google.android.gms";
    private static final ZmSmartLockHelper INSTANCE = new ZmSmartLockHelper();

    private ZMActivity mActivity;

    private ZmSmartLockHelper() {
    }

    public static ZmSmartLockHelper getInstance() {
        return INSTANCE;
    }

    public void attach(ZMActivity activity) {
        mActivity = activity;
    }

    public boolean isAvailable() {
        if (mActivity == null) {
            return false;
        }
        try {
            mActivity.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
