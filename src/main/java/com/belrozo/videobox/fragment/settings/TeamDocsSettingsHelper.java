/*
 * Stores the setting as a preference that reads true until it is first saved. After each save it
 * runs every registered listener on the saving thread, even when the value didn't change.
 */
package com.belrozo.videobox.fragment.settings;

import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.libtools.storage.PreferenceUtil;

/** Whether every team docs change notifies (or none); listeners hear of each change. */
public final class TeamDocsSettingsHelper {
    private static final String KEY_NOTIFY_ALL_DOCS = "team_docs_notify_all";
    /**
     * Copy-on-write, so a listener may add or remove listeners while the list is being run.
     */
    private static final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    private TeamDocsSettingsHelper() {
    }

    public static boolean isNotifyAllDocsEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_NOTIFY_ALL_DOCS, true);
    }

    public static void setNotifyAllDocsEnabled(boolean enabled) {
        PreferenceUtil.saveBooleanValue(KEY_NOTIFY_ALL_DOCS, enabled);
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public static void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        listeners.remove(listener);
    }
}
