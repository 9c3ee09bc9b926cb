/*
 * Connects Java message nodes to a native conference UI message router, which is identified by a
 * long handle. setRouterHandle must supply a nonzero handle before registerNode can succeed. Each
 * registration stores the native handle returned for the node. sendMsg, broadcastMsg and
 * unregisterNode look up the source node's handle and pass it, with the router handle, to the
 * matching native method. Every public method checks for a zero handle first, logs, and then
 * returns false or returns early, so no native call is made with a zero handle.
 */
package us.zoom.hybridsdk.internal;

import java.util.HashMap;
import java.util.Map;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;
import us.zoom.proguard.ConfUIMessageRouter;
import us.zoom.proguard.ZMLog;

public class ZMHybridSDKConfUIMessageRouter implements ConfUIMessageRouter {
    private static final String LOG_TAG = "HybridSDKConfUIMessage";

    /**
     * Zero means no native router is attached; every public method checks for this before any
     * native call.
     */
    private long mRouterHandle;
    /**
     * HashMap compares keys with the node's own equals and hashCode. Only nonzero handles are
     * stored, because registerNode returns before the put when registerImpl gives 0.
     */
    private final Map<IZMHybridSDKConfUIMessageNode, Long> mMessageNodeHandleMap = new HashMap<>();

    public void setRouterHandle(long routerHandle) {
        mRouterHandle = routerHandle;
    }

    @Override
    public boolean registerNode(IZMHybridSDKConfUIMessageNode node) {
        if (mRouterHandle == 0L) {
            ZMLog.error(LOG_TAG, "register message node failed, cause the mRouterHandle = 0 ");
            return false;
        }
        // Registering the same node twice returns false without calling registerImpl, so a node
        // maps to exactly one native handle.
        if (mMessageNodeHandleMap.containsKey(node) && mMessageNodeHandleMap.get(node) != null) {
            ZMLog.warn(LOG_TAG, "this node has been registered already");
            return false;
        }
        long handle = registerImpl(mRouterHandle, node);
        if (handle == 0L) {
            ZMLog.error(LOG_TAG, "register failed, registerImpl returned 0");
            return false;
        }
        mMessageNodeHandleMap.put(node, handle);
        return true;
    }

    @Override
    public void unregisterNode(IZMHybridSDKConfUIMessageNode node) {
        Long node2Handle = mMessageNodeHandleMap.get(node);
        if (node2Handle == null) {
            ZMLog.warn(LOG_TAG, "this node has been unregistered already");
            return;
        }
        // The entry is removed before the router-handle check, so a node unregistered while
        // mRouterHandle is 0 leaves the map without any native unregister call.
        mMessageNodeHandleMap.remove(node);
        if (mRouterHandle == 0L) {
            ZMLog.error(LOG_TAG, "unregister failed, cause mRouterHandle = 0");
            return;
        }
        long handle = node2Handle;
        if (handle == 0L) {
            ZMLog.error(LOG_TAG, "unregister failed, node has been destroyed");
            return;
        }
        unregisterImpl(mRouterHandle, handle);
    }

    @Override
    public boolean isNodeAvailable(int type) {
        long routerHandle = mRouterHandle;
        if (routerHandle == 0L) {
            ZMLog.error(LOG_TAG, "isNodeAvailable failed, cause mRouterHandle = 0");
            return false;
        }
        return isNodeAvailableImpl(routerHandle, type);
    }

    @Override
    public boolean sendMsg(IZMHybridSDKConfUIMessageNode node, int msgID, String value) {
        // An unknown node fails at info level rather than error, before the router handle is even
        // checked.
        Long node2Handle = mMessageNodeHandleMap.get(node);
        if (node2Handle == null) {
            ZMLog.info(LOG_TAG, "sendMsg failed, the source node has not registered");
            return false;
        }
        if (mRouterHandle == 0L) {
            ZMLog.error(LOG_TAG, "sendMsg failed, cause mRouterHandle = 0");
            return false;
        }
        long handle = node2Handle;
        if (handle == 0L) {
            ZMLog.error(LOG_TAG, "sendMsg failed, source node has been destroyed");
            return false;
        }

        // msgID is passed as the destination node type argument of sendMsgImpl.
        return sendMsgImpl(mRouterHandle, handle, msgID, value);
    }

    @Override
    public boolean broadcastMsg(IZMHybridSDKConfUIMessageNode node, String msg) {
        Long node2Handle = mMessageNodeHandleMap.get(node);
        if (node2Handle == null) {
            ZMLog.info(LOG_TAG, "broadcastMsg failed, the source node has not registered");
            return false;
        }
        if (mRouterHandle == 0L) {
            ZMLog.error(LOG_TAG, "broadcastMsg failed, cause mRouterHandle = 0");
            return false;
        }
        long handle = node2Handle;
        if (handle == 0L) {
            ZMLog.error(LOG_TAG, "broadcastMsg failed, source node has been destroyed");
            return false;
        }
        return broadcastMsgImpl(mRouterHandle, handle, msg);
    }

    private native long registerImpl(long routerHandle, IZMHybridSDKConfUIMessageNode node);

    private native void unregisterImpl(long routerHandle, long node);

    private native boolean sendMsgImpl(long routerHandle, long fromNode, int destNodeType, String msg);

    private native boolean broadcastMsgImpl(long routerHandle, long fromNode, String msg);

    private native boolean isNodeAvailableImpl(long routerHandle, int nodeType);
}
