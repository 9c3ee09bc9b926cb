package us.zoom.proguard;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;

/** Carries UI messages between the app's message nodes and the conference. */
public interface IUIMessageRouter {
    boolean addNode(IZMHybridSDKConfUIMessageNode node);

    void removeNode(IZMHybridSDKConfUIMessageNode node);

    boolean sendMessage(IZMHybridSDKConfUIMessageNode node, int destNodeType, String msg);

    /** addNode under the name the app-side pages call. */
    default boolean addSink(IZMHybridSDKConfUIMessageNode node) {
        return addNode(node);
    }

    /** removeNode under the name the app-side pages call. */
    default void removeSink(IZMHybridSDKConfUIMessageNode node) {
        removeNode(node);
    }
}
