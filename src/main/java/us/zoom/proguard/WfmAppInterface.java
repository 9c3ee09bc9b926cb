package us.zoom.proguard;

/** The workforce-management app as the client hosts it: its home page and the tokens it signs in with. */
public interface WfmAppInterface {
    void register(String name);

    void unregister(String name);

    boolean isAvailable();

    String getWfmHomeUrl();

    String getTokenList();

    String getFallbackUrl();

    boolean isZoomWFMEnabled();
}
