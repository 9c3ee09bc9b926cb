package us.zoom.proguard;

/** The state of the meeting (conference) flow. */
public class ConfStateUtils {
    /** True while a meeting's screen is up. */
    public static boolean isInConfFlow() {
        return ConfActivityHolder.currentActivity() != null;
    }
}
