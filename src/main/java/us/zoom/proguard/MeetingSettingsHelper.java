package us.zoom.proguard;

/** Which meeting settings the notification page shows. */
public final class MeetingSettingsHelper {
    private MeetingSettingsHelper() {
    }

    /** Meeting settings are hidden by a build feature ("hide_meeting_settings"). */
    public static boolean isMeetingSettingsHidden() {
        return FormatPolicy.isFeatureEnabled("hide_meeting_settings");
    }
}
