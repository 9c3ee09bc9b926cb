package com.belrozo.videobox.confapp.feature;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.proguard.ConfStatusListener;

/**
 * Base of the app-wide conference sinks: once registered with the meeting UI sink (before the
 * meeting's pages), it hands each command status to the sink's callback.
 */
public abstract class ZmBaseMultiConfEventSink implements ConfStatusListener {
    private final JoinOrLeaveStateInfo mJoinOrLeaveStateInfo = new JoinOrLeaveStateInfo();

    public void register() {
        ZmMeetingUISink.INSTANCE.observe(this);
    }

    @Override
    public void OnConfStatusChanged(@NonNull ConfInstInfo confInstInfo, int cmd, long ret) {
        if (this instanceof IZmMultiConfEventCallback) {
            ((IZmMultiConfEventCallback) this).onConfCmdStatusBeforeNotifyUI(confInstInfo.getConfInstType(), cmd);
        }
    }

    @NonNull
    public JoinOrLeaveStateInfo getJoinOrLeaveStateInfo() {
        return mJoinOrLeaveStateInfo;
    }

    /** Rebuilds the meeting screen once the conference has joined again. */
    public static class JoinOrLeaveStateInfo {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public void delayRecreateActivity(@NonNull Activity activity, long delayTime) {
            mHandler.postDelayed(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.recreate();
                }
            }, delayTime);
        }
    }
}
