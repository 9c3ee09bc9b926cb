/*
 * One shared instance holds the screens that listen for two setting changes. addListener and
 * removeListener edit that list, and each On... method hands the event to every listener in the
 * order the listeners were added.
 */
package us.zoom.zmsg.ptapp;

import java.util.ArrayList;
import java.util.List;

/** Tells the screens that the chat notification settings changed (in-call and block-all settings). */
public class NotificationSettingUI {
    private static final NotificationSettingUI INSTANCE = new NotificationSettingUI();

    private final List<INotificationSettingUIListener> listeners = new ArrayList<>();

    public static NotificationSettingUI getInstance() {
        return INSTANCE;
    }

    public interface INotificationSettingUIListener {
        void OnInCallSettingUpdated();

        void OnBlockAllSettingsUpdated();
    }

    public static class SimpleNotificationSettingUIListener implements INotificationSettingUIListener {
        @Override
        public void OnInCallSettingUpdated() {
        }

        @Override
        public void OnBlockAllSettingsUpdated() {
        }
    }

    public void addListener(INotificationSettingUIListener listener) {
        // Null and an already-added listener are ignored, so adding one twice still delivers each
        // event to it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(INotificationSettingUIListener listener) {
        listeners.remove(listener);
    }

    public void OnInCallSettingUpdated() {
        // Iterating a copy lets a listener remove itself inside its callback; a listener removed
        // mid-loop still hears this event.
        for (INotificationSettingUIListener listener : new ArrayList<>(listeners)) {
            listener.OnInCallSettingUpdated();
        }
    }

    public void OnBlockAllSettingsUpdated() {
        for (INotificationSettingUIListener listener : new ArrayList<>(listeners)) {
            listener.OnBlockAllSettingsUpdated();
        }
    }
}
