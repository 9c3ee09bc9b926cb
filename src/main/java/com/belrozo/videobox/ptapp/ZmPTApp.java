package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative;
import us.zoom.proguard.ConfActivityHolder;
import us.zoom.proguard.MeetingLeaveHelper;

/** The client app's parts that the screens ask about: common features and the meeting (conference) in progress. */
public class ZmPTApp {
    private static final ZmPTApp INSTANCE = new ZmPTApp();

    private final CommonApp mCommonApp = new CommonApp();
    private final ConfApp mConfApp = new ConfApp();

    public static ZmPTApp getInstance() {
        return INSTANCE;
    }

    public CommonApp getCommonApp() {
        return mCommonApp;
    }

    public ConfApp getConfApp() {
        return mConfApp;
    }

    public static class CommonApp {
        /** Face-to-face meetings (and the voice recorder built on them) need the native engine's support, which its stand-in doesn't give. */
        public boolean isSupportFace2FaceMeeting() {
            return false;
        }

        private final com.belrozo.videobox.common.ZMRingtoneMgr mRingtoneMgr = new com.belrozo.videobox.common.ZMRingtoneMgr();

        public com.belrozo.videobox.common.ZMRingtoneMgr getZMRingtoneMgr() {
            return mRingtoneMgr;
        }

        /** Push notifications of promotions; on until the user turns them off. */
        public boolean isClientPromotionNotificationSettingEnabled() {
            return us.zoom.libtools.storage.PreferenceUtil.readBooleanValue(
                    com.belrozo.videobox.fragment.SettingNotificationV2Fragment.promotionsSettingKey, true);
        }

        /** Push notifications of other news; on until the user turns them off. */
        public boolean isOtherClientPromotionNotificationSettingEnabled() {
            return us.zoom.libtools.storage.PreferenceUtil.readBooleanValue(
                    com.belrozo.videobox.fragment.SettingNotificationV2Fragment.othersSettingKey, true);
        }

        /** Stores a mobile push notification option under its key. */
        public void setMobilePushNotificationOption(String key, boolean enabled) {
            us.zoom.libtools.storage.PreferenceUtil.saveBooleanValue(key, enabled);
        }

        /** Reports a tap to the client's usage tracking, which this build doesn't send anywhere. */
        public void trackingClientInteract(int eventSource, int eventId, String eventName, int sceneId, int pageId,
                long value, String deviceId, String extra, int eventLocation) {
        }
    }

    public static class ConfApp {
        /** A meeting is in progress while its screen is up. */
        public boolean hasActiveCall() {
            return ConfActivityHolder.currentActivity() != null;
        }

        /** The link that asks the engine to start an instant meeting of the signed-in user. */
        private static final String START_MEETING_URL = "videobox://meeting/start";

        /**
         * Starts an instant meeting through the engine's link call. The engine answers later with the
         * meeting's launch parameters (ZmMeetingUISink.OnLaunchConfParamReady), which open the meeting screen.
         */
        public boolean startInstantMeeting() {
            return new ZmFoundationNative().joinMeetingByURL(START_MEETING_URL, false);
        }

        /** Leaves the meeting in progress at once (its screen closes), if there is one. */
        public void forceSyncLeaveCurrentCall() {
            ZmConfActivity confActivity = ConfActivityHolder.currentActivity();
            if (confActivity != null) {
                MeetingLeaveHelper.leaveMeeting(confActivity);
            }
        }
    }
}
