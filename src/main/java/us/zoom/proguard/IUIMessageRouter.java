package us.zoom.proguard;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;

/** Carries UI messages between the app's message nodes and the conference. */
public interface IUIMessageRouter {
    boolean addNode(IZMHybridSDKConfUIMessageNode node);

    void removeNode(IZMHybridSDKConfUIMessageNode node);

    boolean sendMessage(IZMHybridSDKConfUIMessageNode node, int destNodeType, String msg);
}
