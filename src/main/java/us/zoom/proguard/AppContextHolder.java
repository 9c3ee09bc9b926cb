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

    /** dp in pixels on this device's screen. */
    public static int dpToPx(int dp) {
        return dpi(dp);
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
        return AppViewModelStoreHolder.viewModelStoreOwner();
    }

    public static final AppContextHolder INSTANCE = new AppContextHolder();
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

    private final Module module = new Module();

    /** The app's modules the pages reach (its services). */
    public Module getModule() {
        return module;
    }

    public static final class Module {
        private final Services services = new Services();

        public Services getServices() {
            return services;
        }
    }

    public static final class Services {
        private final LinkParser linkParser = new LinkParser();

        public LinkParser getLinkParser() {
            return linkParser;
        }
    }

    /** Tells links apart by type: 4 a web page, 7 a meeting's join link, 8 a chat deep link, 10 a phone number. */
    public static final class LinkParser {
        public boolean matches(int type, String link) {
            if (link == null) {
                return false;
            }
            switch (type) {
                case 4:
                    return android.util.Patterns.WEB_URL.matcher(link).matches();
                case 7:
                    return link.contains("/j/") || link.contains("/wc/join/");
                case 8:
                    return link.contains("/launch/chat");
                case 10:
                    return android.util.Patterns.PHONE.matcher(link).matches();
                default:
                    return false;
            }
        }
    }
}
