package us.zoom.proguard;

/** Receives the events of the sign-in and app engine (PTApp): login results, logout, network and custom events. */
public interface PTUIListener {
    /** eventType 0 web login (result 0 = signed in, else the error code), 1 web logout, 8 IM login, 38 web access failed, 84 Intune token check. */
    void onPTAppEvent(int eventType, long result);

    void onDataNetworkStatusChanged(boolean connected);

    void onPTAppCustomEvent(int eventType, long result);
}
