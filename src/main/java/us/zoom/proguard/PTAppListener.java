package us.zoom.proguard;

/** Receives the client app's events (0 = web login result, 1 = logout result) through PTUI. */
public interface PTAppListener {
    void onPTAppEvent(int event, long result);
}
