/*
 * Reacts to two conference commands that bracket a reload, for confInstType 1 only. Before the
 * reload it records the start time and resets shared meeting state, render units, app UI bindings
 * and the conference controller. After the reload it notifies ConfAppHub and checks the front
 * activity. A conference activity is recreated after a delay equal to the time elapsed since the
 * start. Any other front activity is finished, and the check repeats every DELAY_CHECK_TIME ms on
 * the main thread until a conference activity is in front or no activity remains. mReloadStartTime
 * carries the start time from one phase to the other.
 */
package com.belrozo.videobox.confapp.failover;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.feature.IZmMultiConfEventCallback;
import com.belrozo.videobox.confapp.feature.ZmBaseMultiConfEventSink;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.conference.ui.ZmConfActivity;

import us.zoom.common.render.units.RenderUnitsManager;
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr;
import us.zoom.module.api.zapp.IZmZappConfService;
import us.zoom.proguard.ConfAppHub;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.ConfStateCleaner;
import us.zoom.proguard.ConfUiStateManager;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingStateHolder;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.uicommon.activity.ZMActivity;

public class CmmFailoverEventSink extends ZmBaseMultiConfEventSink implements IZmMultiConfEventCallback {
    private static final long DELAY_CHECK_TIME = 100;
    private static final String TAG = "CmmFailoverEventSink";
    private static CmmFailoverEventSink instance;
    /**
     * Bound to the main looper so the repeated check runs on the UI thread.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in processCommonBeforeReload and cleared to 0 once recreation is scheduled.
     */
    private long mReloadStartTime = 0;
    /**
     * Reposted by checkRecreateConfActivity itself, which makes the recheck loop.
     */
    private Runnable mDelayCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkRecreateConfActivity();
        }
    };

    private CmmFailoverEventSink() {
    }

    /**
     * Lazily creates the one instance; the constructor is private.
     */
    public static synchronized CmmFailoverEventSink getInstance() {
        CmmFailoverEventSink cmmFailoverEventSink;
        synchronized (CmmFailoverEventSink.class) {
            if (instance == null) {
                instance = new CmmFailoverEventSink();
            }
            cmmFailoverEventSink = instance;
        }
        return cmmFailoverEventSink;
    }

    @Override
    protected void finalize() throws Throwable {
        Logger2.debug(TAG, "finalize: ");
        super.finalize();
    }

    // Command 323 comes before the conference reloads, 324 after it.
    public boolean onConfCmdStatusBeforeNotifyUI(int confInstType, int cmd) {
        // Both reload commands return true whatever confInstType is; every other command returns
        // false.
        if (cmd == 323) {
            processCommonBeforeReload(confInstType);
            return true;
        } else if (cmd != 324) {
            return false;
        } else {
            processCommonAfterReload(confInstType);
            return true;
        }
    }

    private void processCommonBeforeReload(int confId) {
        Logger2.debug(TAG, "processCommonBeforeReload called, confInstType=" + confId);
        // Other confInstType values are only logged.
        if (confId == 1) {
            // Recorded before the reset steps, so the elapsed time measured after the reload
            // includes them.
            this.mReloadStartTime = System.currentTimeMillis();
            ConfStateCleaner.clear();
            ConfMultiInstStorageManagerForJava.getSharedStorage().setMyVideoStarted(false);
            MeetingStateHolder.getInstance().reset();
            RenderUnitsManager.getInstance().release();
            ConfUiStateManager.INSTANCE.setState(false, false);
            IZmZappConfService zappConfService = ServiceLocator3.getInstance().getService(IZmZappConfService.class);
            // The service lookup can return null, in which case the app UI steps are skipped.
            if (zappConfService != null) {
                zappConfService.unBindZappUIFromZapp();
                zappConfService.resetZAppConfUI();
            }
            ZmMeetingSDKMgr sdkMgr = ZmMeetingSDKMgr.INSTANCE;
            ConfInstInfo confInstInfo = sdkMgr.getCore().getConfComponent().getConfInstInfo();
            sdkMgr.getCore().getConfComponent().getConfInstController().onBeforeReload(confInstInfo);
            ConfAppHub.INSTANCE.onBeforeReload();
        }
    }

    private void processCommonAfterReload(int confId) {
        Logger2.debug(TAG, "processCommonAfterReload called, confInstType=" + confId);
        if (confId == 1) {
            ConfAppHub.INSTANCE.onAfterReload();
            checkRecreateConfActivity();
        }
    }

    private void checkRecreateConfActivity() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity == null) {
            Logger2.debug(TAG, "checkRecreateConfActivity return, no activity");
            return;
        }
        if (frontActivity instanceof ZmConfActivity) {
            // Example: a start at 1000 ms and a check at 1350 ms give a 350 ms delay. A clock that
            // moved backwards gives a negative value, which is clamped to 0.
            long delayTime = System.currentTimeMillis() - this.mReloadStartTime;
            if (delayTime < 0) {
                delayTime = 0;
            }
            Logger2.debug(TAG, "checkRecreateConfActivity called, ready to recreate");
            getJoinOrLeaveStateInfo().delayRecreateActivity(frontActivity, delayTime);
            this.mReloadStartTime = 0;
        } else {
            // An activity that is already finishing or destroyed is left alone.
            if (!frontActivity.isFinishing() && !ZMActivity.isActivityDestroyed(frontActivity)) {
                frontActivity.finish();
            }
            // This clears every pending callback on this handler, so only one delayed check is
            // ever queued.
            this.mMainThreadHandler.removeCallbacksAndMessages(null);
            this.mMainThreadHandler.postDelayed(this.mDelayCheckRunnable, DELAY_CHECK_TIME);
            Logger2.debug(TAG, "checkRecreateConfActivity return, activity is not ConfActivity, delay check");
        }
    }
}
