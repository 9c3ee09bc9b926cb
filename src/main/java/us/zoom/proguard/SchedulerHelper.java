package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;

/** The scheduler's (appointment booking) notifications: on or off, and whether the account has the scheduler. */
public final class SchedulerHelper {
    private static final String KEY_ENABLED = "scheduler_notification_enabled";
    private static final SchedulerHelper INSTANCE = new SchedulerHelper();

    @Nullable
    public static SchedulerHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_ENABLED, enabled);
    }

    /** The scheduler is a feature of the build ("scheduler"). */
    public boolean isAvailable() {
        return FormatPolicy.isFeatureEnabled("scheduler");
    }
}
