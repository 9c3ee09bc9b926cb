package us.zoom.telemetry.jni;

import us.zoom.proguard.Logger2;

/** Client telemetry: the events are written to the app's log (no telemetry server is reached from here). */
public final class TelemetryHelper {
    private static final String TAG = "TelemetryHelper";
    private static final TelemetryHelper INSTANCE = new TelemetryHelper();

    private TelemetryHelper() {
    }

    public static TelemetryHelper getInstance() {
        return INSTANCE;
    }

    public void trackEvent(int type, int source, int feature, int page, int action, String detail) {
        Logger2.info(TAG, "event type=%d source=%d feature=%d page=%d action=%d detail=%s",
                type, source, feature, page, action, detail);
    }

    /** An event without detail. */
    public void trackEvent(int type, int source, int feature, int page, int action) {
        trackEvent(type, source, feature, page, action, null);
    }
}
