/*
 * Keeps two listener lists, one for app events and one for finished file downloads, and forwards
 * each dispatched event to every listener registered at that moment. Registration ignores null and
 * repeats, so each listener is called once per event.
 */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.DownloadFileByUrlListener;
import us.zoom.proguard.PTUIListener;

/** Hands the client app's events to the screens that listen for them. */
public class PTUI {
    private static final PTUI INSTANCE = new PTUI();

    private final List<PTUIListener> listeners = new ArrayList<>();
    private final List<DownloadFileByUrlListener> downloadListeners = new ArrayList<>();

    public static PTUI getInstance() {
        return INSTANCE;
    }

    public void addPTUIListener(PTUIListener listener) {
        // contains uses equals, so a listener equal to one already registered is also skipped.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePTUIListener(PTUIListener listener) {
        listeners.remove(listener);
    }

    public void dispatchPTAppEvent(int event, long result) {
        // Iterating over a copy lets a listener add or remove listeners during dispatch without a
        // ConcurrentModificationException; such changes apply from the next event.
        for (PTUIListener listener : new ArrayList<>(listeners)) {
            listener.onPTAppEvent(event, result);
        }
    }

    public void addOnDownloadingFileByUrlListener(DownloadFileByUrlListener listener) {
        if (listener != null && !downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void removeOnDownloadingFileByUrlListener(DownloadFileByUrlListener listener) {
        downloadListeners.remove(listener);
    }

    /** A download the app asked for (see ZmPTApp.CommonApp.downloadFileByUrl) has ended; result 0 is success. */
    public void dispatchDownloadCompleted(String requestId, String localFilePath, int result) {
        // Same copy-then-iterate rule as event dispatch; every listener gets every completion and
        // must check requestId itself.
        for (DownloadFileByUrlListener listener : new ArrayList<>(downloadListeners)) {
            listener.OnDownloadCompleted(requestId, localFilePath, result);
        }
    }
}
