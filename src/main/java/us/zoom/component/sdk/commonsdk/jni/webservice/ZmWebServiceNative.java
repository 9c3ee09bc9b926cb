package us.zoom.component.sdk.commonsdk.jni.webservice;

import us.zoom.proguard.IZmWebServiceNative;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmCommonSdkMgr;

/**
 * JNI bridge for web-service queries. Every call returns false, 0 or null until the native library
 * is loaded, since native methods cannot run before then.
 */
public class ZmWebServiceNative implements IZmWebServiceNative {

    private final String tag = "ZmWebServiceNative";

    @SuppressWarnings("unused")
    public ZmWebServiceNative() {
    }

    /**
     * An unloaded library makes every link report as invalid (false), which callers cannot tell
     * apart from a real rejection.
     */
    @Override
    public boolean isValidJoinMeetingLink(String str) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isValidJoinMeetingLinkImpl(str);
    }

    @Override
    public String getWebDomain(boolean z) {
        // Logged before the load check, so the call is recorded even when it returns null for a
        // missing library.
        Logger2.info(tag, "[getWebDomain] is called. isInMeeting=" + z);

        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getWebDomainImpl(z);
    }

    /**
     * 0 is also the not-loaded result, so it cannot be told apart from a 0 returned by native
     * code.
     */
    @Override
    public int checkIfZoomInternalNavigateURLAction(String str) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return checkIfZoomInternalNavigateURLActionImpl(str);
    }

    @Override
    public String getDigitalSignageZak() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getDigitalSignageZakImpl();
    }

    @Override
    public boolean isCheckIfZoomInternalNavigateURLAction(int i, String str) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isCheckIfZoomInternalNavigateURLActionImpl(i, str);
    }

    @Override
    public boolean isValidZoomInternalNavigateLink(String str) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isValidZoomInternalNavigateLinkImpl(str);
    }

    @Override
    public int getZoomSessionIDState() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return getZoomSessionIDStateImpl();
    }

    @Override
    public String getClusterDBName(boolean z) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getClusterDBNameImpl(z);
    }

    private native boolean isValidJoinMeetingLinkImpl(String str);

    private native String getWebDomainImpl(boolean z);

    private native int checkIfZoomInternalNavigateURLActionImpl(String str);

    private native String getDigitalSignageZakImpl();

    private native boolean isCheckIfZoomInternalNavigateURLActionImpl(int i, String str);

    private native boolean isValidZoomInternalNavigateLinkImpl(String str);

    private native int getZoomSessionIDStateImpl();

    private native String getClusterDBNameImpl(boolean z);
}
