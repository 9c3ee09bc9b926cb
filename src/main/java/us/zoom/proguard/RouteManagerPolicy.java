package us.zoom.proguard;

/** Registered in ServiceRegistry to choose the audio route manager. */
public interface RouteManagerPolicy {

    /** True to steer the route through the SCO and speaker flags even from API 31. */
    boolean forcePreS();
}
