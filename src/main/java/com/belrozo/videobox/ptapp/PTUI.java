package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PTAppListener;

/** Hands the client app's events to the screens that listen for them. */
public class PTUI {
    private static final PTUI INSTANCE = new PTUI();

    private final List<PTAppListener> listeners = new ArrayList<>();

    public static PTUI getInstance() {
        return INSTANCE;
    }

    public void addPTUIListener(PTAppListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePTUIListener(PTAppListener listener) {
        listeners.remove(listener);
    }

    public void dispatchPTAppEvent(int event, long result) {
        for (PTAppListener listener : new ArrayList<>(listeners)) {
            listener.onPTAppEvent(event, result);
        }
    }
}
