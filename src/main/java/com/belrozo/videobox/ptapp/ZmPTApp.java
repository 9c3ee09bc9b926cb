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
    private final UserApp mUserApp = new UserApp();

    public static ZmPTApp getInstance() {
        return INSTANCE;
    }

    public CommonApp getCommonApp() {
        return mCommonApp;
    }

    public ConfApp getConfApp() {
        return mConfApp;
    }

    public UserApp getUserApp() {
        return mUserApp;
    }

    public static class UserApp {
        /** The signed-in user's profile; the engine's stand-in holds none. */
        public com.belrozo.videobox.common.user.PTUserProfile getCurrentUserProfile() {
            return null;
        }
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

        /**
         * Asks the marketing server for the home page's banners; the answer comes to the marketing
         * banner listeners. No marketing server is reached from this build, so none comes and the
         * built-in banner shows.
         */
        public void requestMobileMarketingBanner() {
        }

        /** Tells the marketing server that the user closed the banner of this notice (see requestMobileMarketingBanner). */
        public void closeMarketNoticeBannerInfo(String noticeId, int noticeType) {
        }

        private final java.util.Map<String, Boolean> mDownloads = new java.util.concurrent.ConcurrentHashMap<>();

        /**
         * Downloads [url] into the file [localPath] on a worker thread and returns the request's id;
         * its end comes to PTUI's download listeners on the main thread: result 0 on success, else
         * the HTTP status, or -1 when it failed or was cancelled. The two options are the engine's
         * (resume, notify); this download starts afresh each time and posts no notification.
         */
        public String downloadFileByUrl(String url, String localPath, boolean resume, boolean notify) {
            String requestId = java.util.UUID.randomUUID().toString();
            mDownloads.put(requestId, true);
            new Thread(() -> {
                int result;
                try {
                    java.net.URLConnection connection = new java.net.URL(url).openConnection();
                    int status = connection instanceof java.net.HttpURLConnection
                            ? ((java.net.HttpURLConnection) connection).getResponseCode() : 200;
                    if (status != 200) {
                        result = status;
                        ((java.net.HttpURLConnection) connection).disconnect();
                    } else {
                        try (java.io.InputStream in = connection.getInputStream();
                             java.io.OutputStream out = new java.io.FileOutputStream(localPath)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) >= 0 && Boolean.TRUE.equals(mDownloads.get(requestId))) {
                                out.write(buffer, 0, n);
                            }
                        }
                        result = Boolean.TRUE.equals(mDownloads.get(requestId)) ? 0 : -1;
                    }
                } catch (java.io.IOException e) {
                    result = -1;
                }
                mDownloads.remove(requestId);
                final int end = result;
                new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        () -> PTUI.getInstance().dispatchDownloadCompleted(requestId, localPath, end));
            }, "download-" + requestId).start();
            return requestId;
        }

        /** Stops the download; its end is still reported, as failed. */
        public void cancelRequest(String requestId, int reason) {
            mDownloads.replace(requestId, false);
        }

        /** Reports that the user messaged a meeting's invitees, to the usage tracking this build doesn't send. */
        public void trackingMessageInvitees(long meetingNo, String channelId) {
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

        /** The number of the meeting in progress; 0 when there is none. */
        public long getActiveMeetingNo() {
            return hasActiveCall() ? us.zoom.proguard.ConfMeetingHelper.getMeetingNumber() : 0;
        }

        /** The id of the calendar event whose call is in progress; the engine's stand-in names none. */
        public String getActiveCallId() {
            return "";
        }

        /** Where the user joined the next meeting from, for the engine's usage report. */
        public void setJoinMeetingScenarioLocation(int location) {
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
