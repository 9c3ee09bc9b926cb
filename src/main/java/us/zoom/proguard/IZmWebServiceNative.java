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

    /** The meeting call status of the engine (0: no meeting). */
    default int getCallStatus() {
        return new us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative().getCallStatus();
    }
}
