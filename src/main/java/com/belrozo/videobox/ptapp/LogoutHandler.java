package com.belrozo.videobox.ptapp;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmLoginApp;

/** Signs the user out of the app: the sign-in state goes back to not signed in. */
public final class LogoutHandler {
    private static final String TAG = "LogoutHandler";
    private static final LogoutHandler INSTANCE = new LogoutHandler();

    private LogoutHandler() {
    }

    public static LogoutHandler getInstance() {
        return INSTANCE;
    }

    public void startLogout() {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        ZmLoginApp loginApp = signService == null ? null : signService.getLoginApp();
        if (loginApp != null) {
            Logger2.info(TAG, "logout");
            loginApp.setLoginStatus(ZmLoginApp.STATUS_IDLE);
        }
    }

    /** Ends the session on this device (reason 1: switching or adding an account); true when done. */
    public boolean doLogout(int reason) {
        Logger2.info(TAG, "doLogout reason=%d", reason);
        startLogout();
        return true;
    }

    /** Signs out with the service (its answer comes as event 1), then runs afterLogout. */
    public void startLogout(us.zoom.uicommon.activity.ZMActivity activity, Runnable afterLogout, int reason) {
        IZmSignService signService = ServiceLocator3.getInstance().getService(IZmSignService.class);
        ZmLoginApp loginApp = signService == null ? null : signService.getLoginApp();
        if (loginApp != null) {
            loginApp.logout();
        }
        if (afterLogout != null) {
            afterLogout.run();
        }
    }
}
