/*
 * Exposes one native link-preview setting, returning false without any native call until
 * ZmCommonSdkMgr reports that the native library is loaded.
 */
package us.zoom.component.sdk.commonsdk.jni.profile;

import us.zoom.proguard.IZmProfileNative;
import us.zoom.proguard.ZmCommonSdkMgr;

public class ZmProfileNative implements IZmProfileNative {

    private final String tag = "ZmProfileNative";

    @SuppressWarnings("unused")
    public ZmProfileNative() {
    }

    @Override
    public boolean isEnableLinkPreview() {
        if (!ZmCommonSdkMgr.INSTANCE.isNativeLoaded()) {
            return false;
        }

        return isEnableLinkPreviewImpl();
    }

    private native boolean isEnableLinkPreviewImpl();
}
