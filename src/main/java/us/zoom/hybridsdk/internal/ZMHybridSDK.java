package us.zoom.hybridsdk.internal;

import us.zoom.ZoomHybridSDK.android.proto.ZoomHybridSDKProtos;
import us.zoom.hybridsdk.api.IZMHybridSDK;
import us.zoom.hybridsdk.api.IZMHybridSDKConfMgr;
import us.zoom.proguard.ZMLog;

/**
 * Java side of a native hybrid SDK instance. The handle is 0 when the engine made none; then
 * initialize fails with a log line and the conference manager has no native object either.
 */
public class ZMHybridSDK implements IZMHybridSDK {
    private static final String TAG = "ZMHybridSDK";

    private long handle;
    private final ZMHybridSDKConfMgr confMgr = new ZMHybridSDKConfMgr();

    public ZMHybridSDK(int mode) {
        handle = createImpl(mode);
    }

    @Override
    public void initialize(ZoomHybridSDKProtos.ZMHybridSDKSplitModeInitParams params) {
        if (handle == 0L) {
            ZMLog.error(TAG, "initialize failed, cause handle = 0");
            return;
        }
        if (!initializeImpl(handle, params.toByteArray())) {
            ZMLog.error(TAG, "initialize failed in native");
        }
    }

    @Override
    public IZMHybridSDKConfMgr getConfMgr() {
        confMgr.setHandle(handle == 0L ? 0L : getConfMgrImpl(handle));
        return confMgr;
    }

    public void destroy() {
        if (handle != 0L) {
            destroyImpl(handle);
            handle = 0L;
        }
        confMgr.setHandle(0L);
    }

    private native long createImpl(int mode);

    private native boolean initializeImpl(long handle, byte[] params);

    private native long getConfMgrImpl(long handle);

    private native void destroyImpl(long handle);
}
