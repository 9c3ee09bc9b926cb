package cn.priridex.BVUltra.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.priridex.BVUltra.common.app.MemoryVariables;
import cn.priridex.BVUltra.common.app.PririDexApplication;
import cn.priridex.BVUltra.common.app.UserCache;
import cn.priridex.BVUltra.common.interfaces.SDKInitialListener;
import cn.priridex.BVUltra.module.login.activity.WelcomeActivity;
import meeting.confcloud.cn.bizaudiosdk.AudioServers;
import meeting.confcloud.cn.bizaudiosdk.BizVideoService;
import meeting.confcloud.cn.bizaudiosdk.bizconflistener.BizMeetingFinishedListener;

/**
 * App 1's way into the meeting SDK wrapper (BizVideoService): starts and authorises the SDK against
 * the backend of the server setting, starts and joins meetings, and keeps the joined meetings'
 * history.
 */
public class PririDexSDKUtils {
    private static final int HISTORY_SIZE = 10;
    private static PririDexSDKUtils instance;
    private SDKInitialListener listener;
    private boolean webinar;
    private String[] account;  // the values startCheckSdkRegister hands on once the SDK answers

    public static synchronized PririDexSDKUtils getInstance() {
        if (instance == null) {
            instance = new PririDexSDKUtils();
        }
        return instance;
    }

    public static PririDexSDKUtils getInstance(Context context) {
        return getInstance();
    }

    private static Context context() {
        return PririDexApplication.mAppContext;
    }

    /** The screen that hears the SDK's start-up; null stops it hearing. */
    public void addPririDexSDKUtilsContext(SDKInitialListener listener) {
        this.listener = listener;
    }

    /**
     * Points the wrapper at the backend of the server setting and asks it to authorise the SDK. When
     * the answer comes, the listener hears onTick and onFinish; the welcome screen goes on to sign-in.
     */
    public void initPririDexSDK() {
        BizVideoService service = BizVideoService.getInstance(context());
        service.setCustomDomain(UserCache.getInstance().getBaseUrl() + "/");
        service.addActionListener((code, internalErrorCode, message) -> {
            SDKInitialListener current = listener;
            if (current != null) {
                String[] values = account != null ? account : new String[]{message, "", "", "", ""};
                current.onTick(isInitialSuccessful(), values[0], values[1], values[2], values[3], values[4]);
                current.onFinish();
                if (current instanceof WelcomeActivity) {
                    ((WelcomeActivity) current).goToLoginPage();
                }
            }
        });
        account = null;
        service.authSdk(context().getPackageName(), "");
    }

    public boolean isInitialSuccessful() {
        return BizVideoService.getInstance(context()).isAuthSuccess();
    }

    /** Starts the SDK if it isn't yet, then tells the listener how it went. */
    public void startCheckSdkRegister(Activity activity, String userId, String userName, String token, String pmId,
                                      String meetingNo, SDKInitialListener listener) {
        addPririDexSDKUtilsContext(listener);
        if (isInitialSuccessful()) {
            listener.onTick(true, userId, userName, token, pmId, meetingNo);
            listener.onFinish();
        } else {
            initPririDexSDK();
            account = new String[]{userId, userName, token, pmId, meetingNo};
        }
    }

    public void startMeeting(Context context, String userId, String userName, String token, String meetingNo, String zak,
                             String cuid, BizMeetingFinishedListener finishedListener) {
        BizVideoService service = BizVideoService.getInstance(context);
        if (finishedListener != null) service.addMeetingFinishedListener(finishedListener);
        service.startMeeting(context, userId, userName, token, meetingNo, cuid, zak);
    }

    /** Starts the personal meeting (pmi) of the signed-in user. */
    public void startMeetingNew(Activity activity, String userId, String userName, String token, String pmi, String zak) {
        BizVideoService.getInstance(activity).startMeeting(activity, userId, userName, token, pmi, UserCache.getInstance().getLoginName(), zak);
    }

    public void startMeetingWaterMark(Context context, String displayName, String meetingNo, String cuid) {
        BizVideoService.getInstance(context).startMeetingWaterMark(context, displayName, meetingNo, cuid);
    }

    /** Joins with the audio and video choices of the join screen, and notes the number in the history. */
    public void joinMeeting(Context context, String displayName, String meetingNo, String password, boolean connectVoice,
                            boolean openVideo, int historyKey, String cuid, String zak, BizMeetingFinishedListener finishedListener) {
        BizVideoService service = BizVideoService.getInstance(context);
        service.setAutoConnectVoIPWhenJoinMeeting(connectVoice);
        AudioServers.getInstance(context).setTurnOffMyVideoWhenJoinMeeting(!openVideo);
        if (finishedListener != null) service.addMeetingFinishedListener(finishedListener);
        MemoryVariables.getInstance().setTempMeetingId(meetingNo);
        if (TextUtils.isEmpty(password)) {
            service.joinMeeting(context, displayName, meetingNo, "", cuid, zak);
        } else {
            service.joinMeeting(context, displayName, meetingNo, password, "", cuid, zak);
        }
        saveMeetingIdToSP(historyKey);
    }

    public void setIswebnar(boolean webinar) {
        this.webinar = webinar;
    }

    public void setWebniar(boolean webinar) {
        this.webinar = webinar;
    }

    /** Puts the meeting number being joined first in the history kept under the key. */
    public void saveMeetingIdToSP(int key) {
        String meetingId = MemoryVariables.getInstance().getTempMeetingId();
        if (TextUtils.isEmpty(meetingId)) {
            return;
        }
        List<String> history = new ArrayList<>();
        history.add(meetingId);
        for (String id : getMeetingIdToSP(key)) {
            if (!TextUtils.isEmpty(id) && !id.equals(meetingId) && history.size() < HISTORY_SIZE) {
                history.add(id);
            }
        }
        PririDexSharedPreference.INSTANCE.put(context(), "meetingHistory" + key, "," + TextUtils.join(",", history));
    }

    /** The history, newest first, after an empty entry; [""] when there is none (callers count one entry as none). */
    public String[] getMeetingIdToSP(int key) {
        String history = (String) PririDexSharedPreference.INSTANCE.get(context(), "meetingHistory" + key, "");
        return history.split(",");
    }
}
