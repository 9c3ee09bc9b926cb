/*
 * Forwards web-service queries to native code: link checks, web domain, session ID state, a token
 * getter and the cluster database name. Each public method returns false, 0 or null when
 * ZmCommonSdkMgr says the native library is not loaded. Otherwise it passes its arguments straight
 * to a private native Impl method.
 */
package us.zoom.component.sdk.commonsdk.jni.webservice;

import us.zoom.proguard.IZmWebServiceNative;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmCommonSdkMgr;

public class ZmWebServiceNative implements IZmWebServiceNative {

    /**
     * Log tag; only getWebDomain uses it.
     */
    private final String tag = "ZmWebServiceNative";

    @SuppressWarnings("unused")
    public ZmWebServiceNative() {
    }

    @Override
    public boolean isValidJoinMeetingLink(String link) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isValidJoinMeetingLinkImpl(link);
    }

    @Override
    public String getWebDomain(boolean isInMeeting) {
        // Logs before the load check, so the call is recorded even when it then returns null for
        // an unloaded library.
        Logger2.info(tag, "[getWebDomain] is called. isInMeeting=" + isInMeeting);

        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getWebDomainImpl(isInMeeting);
    }

    @Override
    public int checkIfZoomInternalNavigateURLAction(String url) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // 0 here stands for an unloaded library; what other values mean is set by native code.
            return 0;
        }

        return checkIfZoomInternalNavigateURLActionImpl(url);
    }

    @Override
    public String getDigitalSignageZak() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // Null is returned whenever the native library is not loaded.
            return null;
        }

        return getDigitalSignageZakImpl();
    }

    @Override
    public boolean isCheckIfZoomInternalNavigateURLAction(int action, String url) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // As with the other link checks, false while unloaded makes any link look rejected to
            // callers.
            return false;
        }

        return isCheckIfZoomInternalNavigateURLActionImpl(action, url);
    }

    @Override
    public boolean isValidZoomInternalNavigateLink(String link) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // A rejected link and an unloaded library give the same false, so callers cannot tell
            // the two apart.
            return false;
        }

        return isValidZoomInternalNavigateLinkImpl(link);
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

    private native boolean isValidJoinMeetingLinkImpl(String link);

    private native String getWebDomainImpl(boolean isInMeeting);

    private native int checkIfZoomInternalNavigateURLActionImpl(String url);

    private native String getDigitalSignageZakImpl();

    private native boolean isCheckIfZoomInternalNavigateURLActionImpl(int action, String url);

    private native boolean isValidZoomInternalNavigateLinkImpl(String link);

    private native int getZoomSessionIDStateImpl();

    private native String getClusterDBNameImpl(boolean z);
}
