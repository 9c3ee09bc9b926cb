/*
 * Wraps a native conference-manager handle that the owning SDK sets, where 0 means none. Each
 * added sink gets a native handle, kept in a map so that removal passes the same handle back.
 * Every get points the router wrapper at the current native router.
 */
package us.zoom.hybridsdk.internal;

import java.util.HashMap;
import java.util.Map;

import us.zoom.hybridsdk.api.IZMHybridSDKConfMgr;
import us.zoom.hybridsdk.api.IZMHybridSDKConfUISink;
import us.zoom.proguard.IUIMessageRouter;
import us.zoom.proguard.ZMLog;

/** Java side of a hybrid SDK instance's native conference manager (handle 0: none). */
public class ZMHybridSDKConfMgr implements IZMHybridSDKConfMgr {
    private static final String TAG = "ZMHybridSDKConfMgr";

    private long handle;
    private final ZMHybridSDKConfUIMessageRouter uiMessageRouter = new ZMHybridSDKConfUIMessageRouter();
    // key: sink, value: its native handle
    private final Map<IZMHybridSDKConfUISink, Long> sinkHandles = new HashMap<>();

    /**
     * ZMHybridSDK.destroy sets 0 here; the map keeps its entries, so a later remove drops a sink
     * without a native call.
     */
    void setHandle(long handle) {
        this.handle = handle;
    }

    @Override
    public void addConfUISink(IZMHybridSDKConfUISink sink) {
        if (handle == 0L) {
            ZMLog.error(TAG, "addConfUISink failed, cause handle = 0");
            return;
        }
        long sinkHandle = addConfUISinkImpl(handle, sink);
        // A 0 sink handle is not stored, so a later remove for that sink makes no native call.
        if (sinkHandle != 0L) {
            sinkHandles.put(sink, sinkHandle);
        }
    }

    @Override
    public void removeConfUISink(IZMHybridSDKConfUISink sink) {
        Long sinkHandle = sinkHandles.remove(sink);
        if (sinkHandle != null && handle != 0L) {
            removeConfUISinkImpl(handle, sinkHandle);
        }
    }

    @Override
    public IUIMessageRouter getUIMessageRouter() {
        uiMessageRouter.setRouterHandle(handle == 0L ? 0L : getUIMessageRouterImpl(handle));
        return uiMessageRouter;
    }

    private native long addConfUISinkImpl(long handle, IZMHybridSDKConfUISink sink);

    private native void removeConfUISinkImpl(long handle, long sinkHandle);

    private native long getUIMessageRouterImpl(long handle);
}
