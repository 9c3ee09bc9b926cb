package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.cci.ZmZCCHybridPreMeetingFragment;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;

/**
 * The pre-meeting web page's node on the hybrid SDK's UI message router (and a callback of its web
 * view's controller): messages of the meeting's UI, and the page's host events, go to the page as
 * scripts through the page's view model.
 */
public class ZccUIMessageSink implements IZMHybridSDKConfUIMessageNode, UnifyCallback {
    private static final String TAG = "ZccUIMessageSink";
    /** This node's type on the router: the pre-meeting web page. */
    private static final int NODE_TYPE = 1;

    @NonNull
    private final HybridPreMeetingViewModel viewModel;

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZccUIMessageSink(@NonNull ZmZCCHybridPreMeetingFragment fragment) {
        viewModel = new ViewModelProvider(fragment).get(HybridPreMeetingViewModel.class);
    }

    /** Hands the page an event of the given type with its data. */
    public void sendEvent(int type, String data) {
        viewModel.getJsMessageData().setValue(ZccHybridUtils.buildJsMessage(type, data));
    }

    @Override
    public int getUniqueNodeType() {
        return NODE_TYPE;
    }

    @Override
    public void onMessageReceived(int msgId, String data) {
        Logger2.info(TAG, "onMessageReceived " + msgId);
        final String jsMessage = ZccHybridUtils.buildJsMessage(msgId, data);
        mainHandler.post(() -> viewModel.getJsMessageData().setValue(jsMessage));
    }

    @Override
    public void onAvailableNodesUpdated(int[] nodes) {
        Logger2.info(TAG, "onAvailableNodesUpdated " + (nodes == null ? 0 : nodes.length));
    }
}
