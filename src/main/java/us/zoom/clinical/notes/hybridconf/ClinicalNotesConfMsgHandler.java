/*
 * Sends conference UI state codes to two consumers: a native message sink, once registerMsgSink
 * has stored a non-zero handle, and the registered message node as a type 4 JSON message through
 * the UI message router. The codes are 0 detached, 1 resumed, 2 moved to front and 3 paused.
 */
package us.zoom.clinical.notes.hybridconf;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.proguard.IConfMsgHandler;

public class ClinicalNotesConfMsgHandler implements IConfMsgHandler {
    private static final String logTag = "CNConfMsgHandler";
    /**
     * Zero means no native sink is registered.
     */
    private long sinkHandle = 0L;
    private IZMHybridSDKConfUIMessageNode messageNode;
    /**
     * One reused object: action is fixed at construction and state is overwritten on each
     * dispatch.
     */
    private JSONObject stateMessage = new JSONObject();

    public ClinicalNotesConfMsgHandler() {
        try {
            stateMessage.put("action", "confUIStateChanged");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setMessageNode(IZMHybridSDKConfUIMessageNode node) {
        messageNode = node;
    }

    public void notifyResumed() {
        dispatchState(1);
    }

    public void notifyPaused() {
        dispatchState(3);
    }

    public void notifyMovedToFront() {
        dispatchState(2);
    }

    public void unregisterMsgSink() {
        boolean success = unregisterMsgSinkImpl(sinkHandle);
        // The handle is cleared only when native unregistration succeeds, so a failed call leaves
        // it in place for a retry.
        if (success) {
            sinkHandle = 0L;
        }
    }

    public void registerMsgSink(String name) {
        sinkHandle = registerMsgSinkImpl(name);
    }

    public void notifyDetached() {
        dispatchState(0);
    }

    private void dispatchState(int state) {
        if (sinkHandle != 0) {
            confUIStatusChangedImpl(sinkHandle, state);
        }
        try {
            if (messageNode != null) {
                // Example: notifyPaused sends {"action":"confUIStateChanged","state":3} with
                // message type 4.
                stateMessage.put("state", state);
                HybridSDKHostFactory.getConfMgr().getUIMessageRouter()
                        .sendMessage(messageNode,
                                4,
                                stateMessage.toString());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private native long registerMsgSinkImpl(String name);

    private native boolean confUIStatusChangedImpl(long sink, int uiState);

    private native boolean unregisterMsgSinkImpl(long sink);
}
