/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {
    enum SDKNotificationServiceStatus { SDK_Notification_Service_None, SDK_Notification_Service_Started, SDK_Notification_Service_Closed }

    default void onZoomAuthIdentityExpired() { }
    default void onZoomSDKLoginResult(long result) { }
    default void onZoomSDKLogoutResult(long result) { }
    default void onZoomIdentityExpired() { }
    default void onNotificationServiceStatus(ZoomSDKAuthenticationListener.SDKNotificationServiceStatus sdkNotificationServiceStatus, SDKNotificationServiceError sdkNotificationServiceError) { }
}
