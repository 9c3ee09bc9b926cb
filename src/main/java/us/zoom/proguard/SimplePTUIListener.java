package us.zoom.proguard;

/** A PTUIListener that ignores every event; screens override the ones they need. */
public class SimplePTUIListener implements PTUIListener {
    @Override
    public void onPTAppEvent(int eventType, long result) {
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    public void onPTAppCustomEvent(int eventType, long result) {
    }
}
