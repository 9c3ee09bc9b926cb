package us.zoom.hybridsdk.api;

/**
 * message node, you can get/send ui message from/to mainboard in this node
 */
public interface IZMHybridSDKConfUIMessageNode {
    /**
     * get message node type
     */
    int getUniqueNodeType();
    /**
     * triggered when mainboard notify UI message to this node
     * @param msgId message id
     * @param data message data
     */
    void onMessageReceived(int msgId, String data);
    /**
     * when available message node changed, will triggered this method
     * @param nodes node list
     */
    void onAvailableNodesUpdated(int[] nodes);
}
