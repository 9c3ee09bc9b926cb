package us.zoom.zmsg.ptapp.mm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.NotificationSettingUI;

/**
 * The chat notification settings: which messages notify (block-all settings), when, the keywords and
 * contacts that always notify, and the groups whose setting differs from the general one. Kept in the
 * app's preferences; each change is told to NotificationSettingUI's listeners.
 */
public class NotificationSettingMgr {
    private static final String KEY_PUSH_PRIVATE = "im_notify_push_private_msg";
    private static final String KEY_PUSH_HAS_MSG = "im_notify_push_has_msg";
    private static final String KEY_REMIND_FREQUENCY = "im_notify_remind_frequency";
    private static final String KEY_KEYWORDS = "im_notify_keywords";
    private static final String KEY_PERSONS = "im_notify_persons";
    private static final String KEY_MUC_DIFF = "im_notify_muc_diff";
    private static final String KEY_IN_CALL_DISABLED = "im_notify_disable_in_meeting";
    private static final String KEY_MUTED = "im_notify_muted_sessions";

    /** [0] private-message push (1 on, 2 off), [1] has-message push (1 all, 4 private only), [2] remind frequency (1 instantly, 2 when idle). */
    @NonNull
    public int[] getBlockAllSettings() {
        return new int[] {PreferenceUtil.readIntValue(KEY_PUSH_PRIVATE, 1),
                PreferenceUtil.readIntValue(KEY_PUSH_HAS_MSG, 4),
                PreferenceUtil.readIntValue(KEY_REMIND_FREQUENCY, 1)};
    }

    /** Changes the block-all settings (0 keeps a value as it is). */
    public boolean applyBlockAllSettings(int pushPrivateMsg, int pushHasMsg, int remindFrequency) {
        if (pushPrivateMsg != 0) {
            PreferenceUtil.saveIntValue(KEY_PUSH_PRIVATE, pushPrivateMsg);
        }
        if (pushHasMsg != 0) {
            PreferenceUtil.saveIntValue(KEY_PUSH_HAS_MSG, pushHasMsg);
        }
        if (remindFrequency != 0) {
            PreferenceUtil.saveIntValue(KEY_REMIND_FREQUENCY, remindFrequency);
        }
        NotificationSettingUI.getInstance().OnBlockAllSettingsUpdated();
        return true;
    }

    public boolean isInCallNotificationDisabled() {
        return PreferenceUtil.readBooleanValue(KEY_IN_CALL_DISABLED, false);
    }

    public void setInCallNotificationDisabled(boolean disabled) {
        PreferenceUtil.saveBooleanValue(KEY_IN_CALL_DISABLED, disabled);
        NotificationSettingUI.getInstance().OnInCallSettingUpdated();
    }

    @NonNull
    public List<String> getKeywordSetting() {
        return readList(KEY_KEYWORDS);
    }

    public void applyKeywordSetting(@NonNull List<String> keywords) {
        saveList(KEY_KEYWORDS, keywords);
    }

    /** The JIDs of the contacts whose messages always notify. */
    @NonNull
    public List<String> getPersonSetting() {
        return readList(KEY_PERSONS);
    }

    public void applyPersonSetting(@NonNull List<String> jids) {
        saveList(KEY_PERSONS, jids);
    }

    /** The groups whose notification setting differs from the general one. */
    @Nullable
    public IMProtos.MUCNotifySettings getMUCDiffFromGeneralSetting() {
        IMProtos.MUCNotifySettings.Builder builder = IMProtos.MUCNotifySettings.newBuilder();
        for (String sessionId : readList(KEY_MUC_DIFF)) {
            builder.addItems(IMProtos.MUCNotifySettingItem.newBuilder().setSessionId(sessionId));
        }
        return builder.build();
    }

    /** Mutes or unmutes the chat's notifications. */
    public boolean setMuteSession(@Nullable String sessionId, boolean mute) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        List<String> ids = readList(KEY_MUTED);
        ids.remove(sessionId);
        if (mute) {
            ids.add(sessionId);
        }
        saveList(KEY_MUTED, ids);
        return true;
    }

    public boolean isMutedSession(@Nullable String sessionId) {
        return sessionId != null && readList(KEY_MUTED).contains(sessionId);
    }

    /** Gives the group back the general setting. */
    public void resetMUCSettings(@NonNull String sessionId) {
        List<String> ids = readList(KEY_MUC_DIFF);
        if (ids.remove(sessionId)) {
            saveList(KEY_MUC_DIFF, ids);
        }
    }

    @NonNull
    private static List<String> readList(String key) {
        String value = PreferenceUtil.readStringValue(key, "");
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split("\n")));
    }

    private static void saveList(String key, List<String> values) {
        PreferenceUtil.saveStringValue(key, TextUtils.join("\n", values));
    }
}
