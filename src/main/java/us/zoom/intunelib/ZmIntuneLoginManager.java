package us.zoom.intunelib;

import us.zoom.proguard.Logger2;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Sign-in of devices managed by Intune. Reached only when the build carries the "intune" feature
 * (FormatPolicy), which this build does not: a result other than 0 is logged as a failed check.
 */
public final class ZmIntuneLoginManager {
    private static final String TAG = "ZmIntuneLoginManager";
    private static final ZmIntuneLoginManager INSTANCE = new ZmIntuneLoginManager();

    private ZmIntuneLoginManager() {
    }

    public static ZmIntuneLoginManager getInstance() {
        return INSTANCE;
    }

    public void handleIntuneTokenVerification(ZMActivity activity, long result) {
        if (result != 0) {
            Logger2.error(TAG, "Intune token verification failed, result=%d", result);
        }
    }

    /** Ends the Intune-managed session; there is none in this build. */
    public void doLogout() {
        Logger2.info(TAG, "doLogout");
    }
}
