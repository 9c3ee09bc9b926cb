/*
 * Bridges account settings and the device user name to native code. Every public method first asks
 * ZmCommonSdkMgr whether the native library is loaded; if it is not, the method returns a fixed
 * fallback instead of calling its private native method.
 */
package us.zoom.component.sdk.commonsdk.jni.account;

import us.zoom.proguard.IZmAccountNative;
import us.zoom.proguard.ZmCommonSdkMgr;

public class ZmAccountNative implements IZmAccountNative {

    private final String tag = "ZmAccountNative";

    @SuppressWarnings("unused")
    public ZmAccountNative() {
    }

    @Override
    public boolean isTwEmojiLibEnabled() {
        // Returns false without a native call while the library is unloaded, because calling an
        // unlinked native method throws UnsatisfiedLinkError.
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isTwEmojidLibEnableImpl();
    }

    @Override
    public boolean isFilterTwEmojiEnabled() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isFilterTwEmojidEnableImpl();
    }

    @Override
    public boolean isMultipleAccountsSwitchDisabled() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isMultipleAccountsSwitchDisabledImpl();
    }

    @Override
    public String getDeviceUserName() {
        // Returns null while the library is unloaded, so callers must handle a null name.
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return null;
        }

        return getDeviceUserNameImpl();
    }

    @Override
    public void setDeviceUserName(String userName) {
        // The name is silently dropped while the library is unloaded; nothing here keeps it for
        // later.
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return;
        }

        setDeviceUserNameImpl(userName);
    }

    private native boolean isTwEmojidLibEnableImpl();

    private native boolean isFilterTwEmojidEnableImpl();

    private native boolean isMultipleAccountsSwitchDisabledImpl();

    private native String getDeviceUserNameImpl();

    private native void setDeviceUserNameImpl(String userName);
}
