package us.zoom.telemetry.jni;

import us.zoom.proguard.Logger2;

/** Client telemetry: the events are written to the app's log (no telemetry server is reached from here). */
public final class TelemetryHelper {
    private static final String TAG = "TelemetryHelper";
    private static final TelemetryHelper INSTANCE = new TelemetryHelper();

    private final java.util.Map<String, Long> tracks = new java.util.HashMap<>();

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

    /** A click on a page's control. */
    public void trackClick(int type, int source, int feature, int page, int action) {
        trackEvent(type, source, feature, page, action, "click");
    }

    /** An event with a count, the text the user saw and the notice it belongs to. */
    public void trackEvent(int type, int source, int feature, int page, int action, int count, String text, String noticeId) {
        trackEvent(type, source, feature, page, action, "count=" + count + " text=" + text + " notice=" + noticeId);
    }

    /** Starts timing [name]; endTrack logs how long it took. */
    public void startTrack(String name, boolean immediate) {
        synchronized (tracks) {
            tracks.put(name, System.currentTimeMillis());
        }
    }

    public void endTrack(String name, boolean success, int code, String detail, boolean immediate) {
        Long start;
        synchronized (tracks) {
            start = tracks.remove(name);
        }
        Logger2.info(TAG, "track %s success=%b code=%d took=%d ms detail=%s", name, success, code,
                start == null ? -1 : System.currentTimeMillis() - start, detail);
    }

    public void reportMetric(int metric, int feature, boolean success, int count, int type) {
        Logger2.info(TAG, "metric %d feature=%d success=%b count=%d type=%d", metric, feature, success, count, type);
    }

    public void reportASRDownloadFailure(String modelName, String modelVersion, String downloadUrl,
            String failureCategory, String errorReason, int httpStatusCode) {
        Logger2.info(TAG, "asr download failure %s %s %s category=%s reason=%s status=%d", modelName,
                modelVersion, downloadUrl, failureCategory, errorReason, httpStatusCode);
    }
}
