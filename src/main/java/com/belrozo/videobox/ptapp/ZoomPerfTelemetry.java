package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;

import us.zoom.proguard.Logger2;

/** Performance telemetry: marks the start of a measured event (the event's platformEvent names it). */
public class ZoomPerfTelemetry {
    private static final String TAG = "ZoomPerfTelemetry";

    public static void addPerfTelemetryStart(@NonNull PTAppProtos.PerfMetricsEvents events) {
        Logger2.info(TAG, "start of event " + events.getPlatformEvent() + " at " + System.currentTimeMillis());
    }

    /** Marks a single event (one with no start and end). */
    public static void addPerfTelemetry(@NonNull PTAppProtos.PerfMetricsEvents events) {
        Logger2.info(TAG, "event " + events.getPlatformEvent() + " at " + System.currentTimeMillis());
    }

    /** Marks the start of the event measured under [requestId] (its end comes with the same id). */
    public static void addPerfTelemetryStartWStack(@NonNull PTAppProtos.PerfMetricsEvents events, @NonNull String requestId) {
        Logger2.info(TAG, "start of event " + events.getPlatformEvent() + " (" + requestId + ") at " + System.currentTimeMillis());
    }

    public static void addPerfTelemetryEndWStack(@NonNull PTAppProtos.PerfMetricsEvents events, @NonNull String requestId) {
        Logger2.info(TAG, "end of event " + events.getPlatformEvent() + " (" + requestId + ") at " + System.currentTimeMillis());
    }
}
