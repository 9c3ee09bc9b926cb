package us.zoom.proguard;

/** Native calls of the web service; see ZmWebServiceNative. */
public interface IZmWebServiceNative {
    boolean isValidJoinMeetingLink(String link);

    String getWebDomain(boolean isInMeeting);

    int checkIfZoomInternalNavigateURLAction(String url);

    String getDigitalSignageZak();

    boolean isCheckIfZoomInternalNavigateURLAction(int action, String url);

    boolean isValidZoomInternalNavigateLink(String link);

    int getZoomSessionIDState();

    String getClusterDBName(boolean z);

    /** The meeting call status of the engine (0: no meeting). */
    default int getCallStatus() {
        return new us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative().getCallStatus();
    }
}
