package us.zoom.module.api;

import android.app.Notification;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.GDPRListener;
import us.zoom.proguard.LoginFailListener;
import us.zoom.proguard.MultiFactorAuthListener;
import us.zoom.proguard.NeedBindPasskeyListener;
import us.zoom.proguard.NeedBindPhoneListener;
import us.zoom.proguard.OnEnrollPasskeyDoneListener;
import us.zoom.proguard.OnGetCredentialCreationOptionsDoneListener;
import us.zoom.proguard.OnSendLoginCodeListener;
import us.zoom.proguard.OnSendLoginCodeResultListener;
import us.zoom.proguard.PTUIListener;

/** The main module's service to the other modules (found through ServiceLocator3). */
public interface IMainService {
    /** Posts or refreshes the notification shown while this app is the default calling app. */
    void showOrUpdateNotificationForDefaultCallingApp();

    /** The notification of an ongoing cellular call, for the in-call service's foreground state. */
    Notification getSystemCallNotification();

    int getSystemCallNotificationId();

    void showSystemIncomeNotification(Context context);

    void removeSystemIncomeNotification(Context context);

    /** Removes the posted missed-call notifications; this app posts none yet, so nothing is left to remove. */
    default void removeAllMissCallNotifications() {
    }

    /** Whether web pages' domain check is turned off (a developer setting this app has not): it stays on. */
    default boolean isDisableDomianCheck() {
        return false;
    }

    /** The application context. */
    Context getGlobalContext();

    /** A page of this app is in front. */
    default boolean isAppInFront() {
        us.zoom.uicommon.activity.ZMActivity front = us.zoom.uicommon.activity.ZMActivity.getFrontActivity();
        return front != null && front.isActive();
    }

    /** A meeting runs in this process. */
    default boolean isConfProcessRunning() {
        return false;
    }

    /** Push-to-talk may vibrate (on presses and failed mic requests). */
    default boolean isVibrateEnabled() {
        return true;
    }

    /** Posts the push-to-talk notification of the channel just joined. */
    default void showPTTNotificationInFrontService() {
    }

    /** Refreshes the push-to-talk notification (the channel's state, who talks). */
    default void showOrUpdatePttNotification() {
    }

    /** Takes the push-to-talk notification down (the channel was left). */
    default void removePttNotification() {
    }

    /** Asks, from the background, to try a newly plugged wired headset's push-to-talk key (none by default). */
    default void showPttHeadSetTestingFlowNotification() {
    }

    /** True once the app's main board (its engine side) has started. */
    boolean isMainBoardInitialized();

    /** Opens the first screen (sign-in); newTask clears the task, as after a logout. */
    void showWelcomeActivity(Context context, boolean newTask, boolean fromLogout);

    /** Tells the user this client version can no longer sign in (results 1037, 1038). */
    void showIncompatibleClientDialog(FragmentManager fragmentManager, long result);

    /** Whether a second-factor check is running. */
    void setmIsInMFA(boolean inMFA);

    /** True when the device is online; otherwise tells the user and answers false. */
    boolean checkNetWork(Fragment fragment);

    void addPTUIListener(PTUIListener listener);

    void removePTUIListener(PTUIListener listener);

    void addLoginFailListener(LoginFailListener listener);

    void removeLoginFailListener(LoginFailListener listener);

    void addGDPRListener(GDPRListener listener);

    void removeGDPRListener(GDPRListener listener);

    void addOnMultiFactorAuthRequestListener(MultiFactorAuthListener listener);

    void removeOnMultiFactorAuthRequestListener(MultiFactorAuthListener listener);

    void addNotifyNeedBindPhoneListener(NeedBindPhoneListener listener);

    void removeNotifyNeedBindPhoneListener(NeedBindPhoneListener listener);

    void addNotifyNeedBindPassKeyListener(NeedBindPasskeyListener listener);

    void removeNotifyNeedBindPassKeyListener(NeedBindPasskeyListener listener);

    void addOnGetCredentialCreationOptionsDoneListener(OnGetCredentialCreationOptionsDoneListener listener);

    void removeOnGetCredentialCreationOptionsDoneListener(OnGetCredentialCreationOptionsDoneListener listener);

    void addOnGetPasskeyAuthOptionsDoneListener(us.zoom.proguard.PasskeyAuthOptionsListener listener);

    void removeOnGetPasskeyAuthOptionsDoneListener(us.zoom.proguard.PasskeyAuthOptionsListener listener);

    void addOnEnrollPasskeyDoneListener(OnEnrollPasskeyDoneListener listener);

    void removeOnEnrollPasskeyDoneListener(OnEnrollPasskeyDoneListener listener);

    /** The tokens that the named app (e.g. "wfm") uses, as the main module keeps them; null when it has none. */
    String requestGetTokenList(String appName);

    /** The named token of the app's tab; null when it has none. */
    String getTabTokenList(String appName, String tokenKey);

    void addOnSendSMSCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener);

    void removeOnSendSMSCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener);

    void addOnSendVerifyCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener);

    void removeOnSendVerifyCodeForBindPhoneDoneListener(OnSendLoginCodeListener listener);

    void addOnSendMagicCodeForLoginDoneListener(OnSendLoginCodeResultListener listener);

    void removeOnSendMagicCodeForLoginDoneListener(OnSendLoginCodeResultListener listener);

    /** True while a logout waits because the account signed in elsewhere (a stream conflict). */
    boolean isStreamConflictPreLogout();

    /** Reports a step of the sign-in pages to the usage tracking, which this build doesn't send anywhere. */
    default void trackingSigninInteract(int eventSource, int eventLocation, int eventType, int pageId, int operation) {
    }

    /** The chat JID of the user with the account's user id; null when the engine knows none. */
    @androidx.annotation.Nullable
    String getJidByZoomUserId(@androidx.annotation.Nullable String zoomUserId);

    /** Whether cloud (company directory) contacts may be added; the main module says, none without it. */
    default boolean enableCloudContact() {
        return false;
    }

    /** The signed-in user's name; null when the main module has none. */
    @androidx.annotation.Nullable
    default String getMyName() {
        return null;
    }

    /** A page of the home activity entered its select mode (the home hides its tab bar for the page's own bar). */
    default void imActivityEnterSelectMode(@androidx.annotation.Nullable android.app.Activity activity) {
    }

    /** The page left its select mode. */
    default void imActivityExitSelectMode(@androidx.annotation.Nullable android.app.Activity activity) {
    }

    /** The tablet home's phone tab page, when the main module shows one. */
    @androidx.annotation.Nullable
    default androidx.fragment.app.Fragment getTabletPhoneTabFragment() {
        return null;
    }

    /** Lets the user pick which of the contact's labelled numbers to use (for SMS when [isSms]). */
    default void showPhoneLabelActionSheetFragment(@androidx.annotation.Nullable FragmentManager fragmentManager,
            @androidx.annotation.Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo buddy, boolean isSms) {
    }

    /** Opens the contact's profile page. */
    default void showAddrBookItemDetail(@androidx.annotation.NonNull Fragment from,
            @androidx.annotation.NonNull us.zoom.zmsg.model.ZmBuddyMetaInfo buddy) {
    }

    /** Whether I am in a face-to-face (in-person) meeting now. */
    default boolean hasF2fMeetingNow() {
        return false;
    }

    /** Where the next meeting is started or joined from, for the main module's records. */
    default void setJoinMeetingScenarioLocation(int location) {
    }

    /** Starts a meeting with the chat contact [jid] (with video when [withVideo] is 1). */
    default void startMeetingWithContact(@androidx.annotation.Nullable android.app.Activity activity,
            @androidx.annotation.Nullable String jid, int withVideo) {
    }

    /** Opens the schedule page with the contact invited. */
    default void scheduleMeetingWithContact(@androidx.annotation.Nullable android.app.Activity activity,
            @androidx.annotation.Nullable us.zoom.zmsg.model.ZmBuddyMetaInfo buddy) {
    }

    /** Opens the chat with the contact [jid]. */
    default void startChatWithContact(@androidx.annotation.Nullable Context context, @androidx.annotation.Nullable String jid) {
    }

    /**
     * Opens the country-code picker for a number page, the pick going back to resultTargetId with
     * requestCode. This app has no picker page yet: the number page keeps the country it set.
     */
    default void showSelectCountryCodeFragment(androidx.fragment.app.FragmentManager fragmentManager,
            Fragment target, String resultTargetId, int requestCode) {
    }

    /** A phone link (tel:, callto:) was opened while a call is going on: the number is dialed. */
    default void showSIPCallFromSchema(@androidx.annotation.Nullable String phoneNumber, int action) {
        us.zoom.zphone.server.CmmSIPCallManager.getInstance().callNumber(phoneNumber, null);
    }

    /** An SMS link was opened: the main module shows the new-message page when it has one. */
    default void showPBXNewSMSFromSchema(@androidx.annotation.Nullable com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXUrlActionSMSParamProto param) {
    }

    /** An SMS link was opened without SMS: the main module shows the call history when it has one. */
    default void showPBXHistoryFromSchema(boolean fromSms) {
    }

    /**
     * Writes tip (a string taking linkText as its argument) into textView, with linkText a link
     * to url in colorRes. An empty url leaves plain text.
     */
    default void configUrl(Context context, android.widget.TextView textView, int tip, String linkText, String url, int colorRes) {
        if (textView == null) return;
        String text = context.getString(tip, linkText);
        android.text.SpannableString span = new android.text.SpannableString(text);
        int start = text.indexOf(linkText);
        if (start >= 0 && url != null && !url.isEmpty()) {
            int end = start + linkText.length();
            span.setSpan(new android.text.style.URLSpan(url), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)),
                    start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        textView.setText(span);
    }

    /** The third-party PBX call log's missed-call keeper (a CallHistoryMgr), or null. */
    default Object getCallHistoryMgr() {
        return null;
    }

    /** The AI companion's extra features are on for the account. */
    default boolean isAicPlusEnabled() {
        return false;
    }

    /**
     * Starts a meeting call with a phone number of the third-party PBX (callType 0 audio, 1 video);
     * 0 when started, else an error code (18: not supported). Without a meeting service: 11.
     */
    default int startConferenceInPSI(android.app.Activity activity, String number, int callType) {
        return 11;
    }

    /** The meeting going on (a MeetingInfoProto), or null. */
    default Object getActiveMeetingItem() {
        return null;
    }

    /** Invites the phone numbers or contacts to the meeting; 0 when sent, else an error code. */
    default int inviteBuddiesToConf(String[] phones, String[] jids, String meetingId, long meetingNumber, String message) {
        return 11;
    }

    /** Hears the answers to common-area account switches. */
    default void addOnSwitchCAUserDoneListener(us.zoom.proguard.OnSwitchCAUserDoneListener listener) {
    }

    default void removeOnSwitchCAUserDoneListener(us.zoom.proguard.OnSwitchCAUserDoneListener listener) {
    }

    /** Hears the account's in-app subscription (see IZmSignService's login app: refreshInAppSubscription). */
    default void addInAppSubscriptionListener(us.zoom.proguard.InAppSubscriptionListener listener) {
    }

    default void removeInAppSubscriptionListener(us.zoom.proguard.InAppSubscriptionListener listener) {
    }

    /** Signs the common-area phone out, to sign in as the account switched to (the answer comes as event 1). */
    default void onSwitchCAUserLogout() {
    }

    /** Signs in with the token of the common-area account switched to (the answer comes as event 0). */
    default void onSwitchCAUserLoginWithToken(String token) {
    }

    /** After a common-area account switch, the home page (chat and phone tabs) is shown again. */
    default void onSwitchCAUserShowImActivity() {
    }

    /** Brings the meeting going on back to the front. */
    default void backToMeeting() {
    }
}
