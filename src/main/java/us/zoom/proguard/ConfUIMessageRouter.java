/*
 * Maps IUIMessageRouter's node methods onto this interface's own names through default methods. An
 * implementer writes registerNode, unregisterNode and sendMsg and gets addNode, removeNode and
 * sendMessage from them.
 */
package us.zoom.proguard;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;

/** The conference's message router: nodes register, then send to one node type or to all. */
public interface ConfUIMessageRouter extends IUIMessageRouter {
    boolean registerNode(IZMHybridSDKConfUIMessageNode node);

    void unregisterNode(IZMHybridSDKConfUIMessageNode node);

    boolean isNodeAvailable(int type);

    boolean sendMsg(IZMHybridSDKConfUIMessageNode node, int msgID, String value);

    boolean broadcastMsg(IZMHybridSDKConfUIMessageNode node, String msg);

    @Override
    default boolean addNode(IZMHybridSDKConfUIMessageNode node) {
        return registerNode(node);
    }

    @Override
    default void removeNode(IZMHybridSDKConfUIMessageNode node) {
        unregisterNode(node);
    }

    @Override
    default boolean sendMessage(IZMHybridSDKConfUIMessageNode node, int destNodeType, String msg) {
        // The destination node type is passed as sendMsg's msgID argument, so implementations of
        // sendMsg receive a node type there when called this way.
        return sendMsg(node, destNodeType, msg);
    }
}
