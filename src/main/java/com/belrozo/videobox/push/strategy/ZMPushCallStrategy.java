package com.belrozo.videobox.push.strategy;

import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;

/** Base of the phone-call push strategies: they note whether the main board is up before handling a call. */
public abstract class ZMPushCallStrategy extends ZMPushBaseStrategy {
    private static final long serialVersionUID = 1L;

    private static final String TAG = "ZMPushCallStrategy";

    /** The main board comes up with the application; a push that arrives before it takes the background path. */
    protected void initMainBoardInStrategy() {
        Mainboard mainboard = ZmMainBoardMgr.getMainboard();
        ZMFirebaseMessagingService.PushLog.info(TAG, "initMainBoardInStrategy, inited="
                + (mainboard != null && mainboard.isInitialized()));
    }
}
