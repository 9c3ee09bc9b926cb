package us.zoom.proguard;

/** Receives the client app's events (0 = web login result, 1 = logout result) through PTUI; the other PTUI events are ignored. */
public interface PTAppListener extends PTUIListener {
    void onPTAppEvent(int event, long result);

    @Override
    default void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    default void onPTAppCustomEvent(int eventType, long result) {
    }
}
