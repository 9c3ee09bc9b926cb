package us.zoom.proguard;

/** Native calls of the foundation (device, network, settings); see ZmFoundationNative. */
public interface IZmFoundationNative {
    boolean joinMeetingByURL(String str, boolean z);

    int getCallStatus();

    long getZMPhoneNumberHelper();

    boolean isSMSSearchEnabled();

    long getNotificationSettingMgr();

    void setAppVisibilityState(boolean z);

    String getZoomDomain(boolean z);

    String getURLByType(int i);
}
