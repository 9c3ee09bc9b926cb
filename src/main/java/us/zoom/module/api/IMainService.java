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

    /** The tokens that the named app (e.g. "wfm") uses, as the main module keeps them; null when it has none. */
    String requestGetTokenList(String appName);

    /** The named token of the app's tab; null when it has none. */
    String getTabTokenList(String appName, String tokenKey);
}
