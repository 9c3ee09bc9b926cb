package us.zoom.proguard;

/** Native calls of the foundation (device, network, settings); see ZmFoundationNative. */
public interface IZmFoundationNative {
    boolean joinMeetingByURL(String url, boolean z);

    int getCallStatus();

    long getZMPhoneNumberHelper();

    boolean isSMSSearchEnabled();

    long getNotificationSettingMgr();

    void setAppVisibilityState(boolean visible);

    String getZoomDomain(boolean z);

    String getURLByType(int type);
}
