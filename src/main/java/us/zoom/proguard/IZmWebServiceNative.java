package us.zoom.proguard;

/** Native calls of the web service; see ZmWebServiceNative. */
public interface IZmWebServiceNative {
    boolean isValidJoinMeetingLink(String str);

    String getWebDomain(boolean z);

    int checkIfZoomInternalNavigateURLAction(String str);

    String getDigitalSignageZak();

    boolean isCheckIfZoomInternalNavigateURLAction(int i, String str);

    boolean isValidZoomInternalNavigateLink(String str);

    int getZoomSessionIDState();

    String getClusterDBName(boolean z);
}
