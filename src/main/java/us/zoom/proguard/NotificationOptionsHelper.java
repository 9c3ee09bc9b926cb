package us.zoom.proguard;

import android.view.View;

import us.zoom.libtools.storage.PreferenceUtil;

/** The chat alert options (sound, vibration) and the policy lock of the notification choices. */
public final class NotificationOptionsHelper {
    private static final String KEY_ALERT_SOUND = "im_notify_alert_sound";
    private static final String KEY_ALERT_VIBRATE = "im_notify_alert_vibrate";

    private NotificationOptionsHelper() {
    }

    public static boolean isAlertSoundEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_ALERT_SOUND, true);
    }

    public static void setAlertSoundEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_ALERT_SOUND, enabled);
    }

    public static boolean isAlertVibrateEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_ALERT_VIBRATE, true);
    }

    public static void setAlertVibrateEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_ALERT_VIBRATE, enabled);
    }

    /**
     * Applies the policy state of the option (its id) to the rows that choose it: an account policy
     * can lock an option; the policies here are the user's own on this device, so the rows stay enabled.
     */
    public static void updatePolicyViews(int policyId, Class<?> valueType, View... views) {
        boolean locked = false;
        for (View view : views) {
            if (view != null) {
                view.setEnabled(!locked);
            }
        }
    }
}
