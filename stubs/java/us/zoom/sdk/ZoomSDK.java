/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the SDK's entry: initialising answers at once, no sign-in to the maker's cloud. Only what App 1 calls. */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private boolean initialized;
    private final MeetingService meetingService = new MeetingService();
    private final ZoomUIService zoomUIService = new ZoomUIService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final PreMeetingService preMeetingService = new PreMeetingService();
    final List<ZoomSDKAuthenticationListener> authenticationListeners = new ArrayList<>();

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    /** Takes the parameters as given and reports success on the main thread, as the engine does. */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        meetingService.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onZoomSDKInitializeResult(0, 0);
        });
    }

    public boolean isInitialized() { return initialized; }
    public boolean isLoggedIn() { return false; }
    public void logoutZoom() { }
    public String getVersion(Context context) { return "stand-in"; }
    public MeetingService getMeetingService() { return meetingService; }
    public InMeetingService getInMeetingService() { return meetingService.inMeetingService; }
    public ZoomUIService getZoomUIService() { return zoomUIService; }
    public MeetingSettingsHelper getMeetingSettingsHelper() { return meetingSettingsHelper; }
    public PreMeetingService getPreMeetingService() { return preMeetingService; }
    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) { authenticationListeners.add(listener); }
    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) { authenticationListeners.remove(listener); }
}
