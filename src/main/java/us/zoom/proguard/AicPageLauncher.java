package us.zoom.proguard;

import android.app.Activity;

/** The meeting list's name for opening the AI companion's page; it opens as AicPageNavigator opens it. */
public final class AicPageLauncher {
    private static final AicPageLauncher INSTANCE = new AicPageLauncher();

    public static AicPageLauncher getInstance() {
        return INSTANCE;
    }

    public void showAicPage(Activity activity) {
        AicPageNavigator.getInstance().show(activity);
    }
}
