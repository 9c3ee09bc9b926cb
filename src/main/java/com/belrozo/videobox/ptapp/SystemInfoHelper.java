package com.belrozo.videobox.ptapp;

import android.content.Context;
import android.provider.Settings;

import us.zoom.libtools.ZmBaseApplication;

/** Facts about this device that the client reports with its events. */
public class SystemInfoHelper {
    /** The device's id for this app (Android's ANDROID_ID); "" when there is no context. */
    public static String getDeviceId() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
