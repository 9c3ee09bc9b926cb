/*
 * Wraps native foundation calls: joining a meeting by URL, call status, helper and manager
 * lookups, SMS search, app visibility, and domain or URL queries. Each public method checks
 * ZmCommonSdkMgr.isNativeLoaded() first. If that check is false, the method returns false, 0, null
 * or nothing; otherwise it forwards its arguments unchanged to the matching private native Impl
 * method.
 */
package us.zoom.component.sdk.commonsdk.jni.foundation;

import us.zoom.proguard.IZmFoundationNative;
import us.zoom.proguard.ZmCommonSdkMgr;

public class ZmFoundationNative implements IZmFoundationNative {

    private final String tag = "ZmFoundationNative";

    @SuppressWarnings("unused")
    public ZmFoundationNative() {
    }

    @Override
    public boolean joinMeetingByURL(String url, boolean z) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return joinMeetingByURLImpl(url, z);
    }

    @Override
    public int getCallStatus() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // 0 is also the unloaded fallback, so here a caller cannot tell an unloaded library
            // from a native status of 0.
            return 0;
        }

        return getCallStatusImpl();
    }

    @Override
    public long getZMPhoneNumberHelper() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            // This method and getNotificationSettingMgr pass on a long from native code, but give
            // 0 while the library is unloaded, so callers should check for 0 before using the
            // value.
            return 0;
        }

        return getZMPhoneNumberHelperImpl();
    }

    @Override
    public boolean isSMSSearchEnabled() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isSMSSearchEnabledImpl();
    }

    @Override
    public long getNotificationSettingMgr() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return 0;
        }

        return getNotificationSettingMgrImpl();
    }

    @Override
    public void setAppVisibilityState(boolean visible) {
        // Visibility changes made before the library loads are not recorded, so native code learns
        // only of changes made after it loads.
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        setAppVisibilityStateImpl(visible);
    }

    @Override
    public String getZoomDomain(boolean z) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getZoomDomainImpl(z);
    }

    @Override
    public String getURLByType(int type) {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getURLByTypeImpl(type);
    }

    private native boolean joinMeetingByURLImpl(String url, boolean z);

    private native int getCallStatusImpl();

    private native long getZMPhoneNumberHelperImpl();

    private native boolean isSMSSearchEnabledImpl();

    private native long getNotificationSettingMgrImpl();

    private native void setAppVisibilityStateImpl(boolean visible);

    private native String getZoomDomainImpl(boolean z);

    private native String getURLByTypeImpl(int type);
}
