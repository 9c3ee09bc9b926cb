package us.zoom.module.api;

import android.app.Notification;
import android.content.Context;

/** The main module's service to the other modules (found through ServiceLocator3). */
public interface IMainService {
    /** Posts or refreshes the notification shown while this app is the default calling app. */
    void showOrUpdateNotificationForDefaultCallingApp();

    /** The notification of an ongoing cellular call, for the in-call service's foreground state. */
    Notification getSystemCallNotification();

    int getSystemCallNotificationId();

    void showSystemIncomeNotification(Context context);

    void removeSystemIncomeNotification(Context context);
}
