package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

/** The application context for code that runs outside an activity. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return VideoBoxApplication.getNonNullInstance();
    }

    public static Context get() {
        return getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getAppContext().getString(resId, args);
    }

    public static Context getGlobalContext() {
        return getAppContext();
    }

    /** [dp] density-independent pixels in pixels on this screen. */
    public static int dpi(int dp) {
        return Math.round(dp * getAppContext().getResources().getDisplayMetrics().density);
    }

    /** The app-wide owner of view models shared between screens. */
    public static androidx.lifecycle.ViewModelStoreOwner getViewModelStoreOwner() {
        return AppContextHolder2.viewModelStoreOwner();
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private final SessionConfig sessionConfig = new SessionConfig();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /** The signed-in account's settings the pages ask (from the engine). */
    public static final class SessionConfig {
        /** Next steps of a call summary can become tasks. */
        public boolean isCreateZoomTasksEnabled() {
            return isCreateZoomTasksEnabledImpl();
        }

        private static native boolean isCreateZoomTasksEnabledImpl();
    }

    public static int getColor(int colorRes) {
        return getAppContext().getColor(colorRes);
    }
}
