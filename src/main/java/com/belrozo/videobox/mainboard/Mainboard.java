package com.belrozo.videobox.mainboard;

import us.zoom.libtools.ZmBaseApplication;

/** The app's main board: the engine-side parts of the app, ready once the application has started. */
public class Mainboard {
    public boolean isInitialized() {
        return ZmBaseApplication.getAppContext() != null;
    }
}
