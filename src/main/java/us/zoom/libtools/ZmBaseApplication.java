package us.zoom.libtools;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

/** Base of the app's Application: keeps the running instance for code that has no context at hand. */
public class ZmBaseApplication extends Application {
    @Nullable
    private static ZmBaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Nullable
    public static ZmBaseApplication getInstance() {
        return sInstance;
    }

    @Nullable
    public static Context getAppContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }

    @Nullable
    public static Context getContext() {
        return getAppContext();
    }
}
