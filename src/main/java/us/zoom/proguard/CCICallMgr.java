package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.data.CCICallInfo;
import us.zoom.module.api.cci.ZMCCIPushCallType;

/** Keeps the contact-center calls that pushes bring: the ringing ones, by task sid. */
public final class CCICallMgr {
    private static final CCICallMgr INSTANCE = new CCICallMgr();
    private final List<CCICallInfo> mCalls = new ArrayList<>();

    public static CCICallMgr getInstance() {
        return INSTANCE;
    }

    /** Hears of every call push; the ringing calls come through handleIncomingCall and cancelCall. */
    public void onPushCall(Context context, @Nullable CCICallInfo info, ZMCCIPushCallType type) {
    }

    public synchronized void handleIncomingCall(CCICallInfo info) {
        mCalls.add(info);
    }

    /** Without a running main board the call waits the same way until the app comes up. */
    public void handleIncomingCallInBG(CCICallInfo info) {
        handleIncomingCall(info);
    }

    public synchronized void cancelCall(CCICallInfo info) {
        for (int i = mCalls.size() - 1; i >= 0; i--) {
            if (StringUtils.isSameString(mCalls.get(i).getTaskSid(), info.getTaskSid())) {
                mCalls.remove(i);
            }
        }
    }

    public synchronized List<CCICallInfo> getCalls() {
        return new ArrayList<>(mCalls);
    }
}
