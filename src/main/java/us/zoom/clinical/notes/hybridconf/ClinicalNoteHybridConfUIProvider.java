package us.zoom.clinical.notes.hybridconf;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.proguard.AppContextHolder;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewController;
import us.zoom.unify.webview.UnifyWebViewData;

/**
 * The clinical notes conference UI: one web view with its controller, set up like the other
 * hybrid SDK pages, and the handler that reports the UI's state; showUI brings the activity up.
 */
public class ClinicalNoteHybridConfUIProvider implements IZMHybridSDKHostConfUIProvider {
    private UnifyWebViewController webViewController;
    private UnifyWebView webView;
    private final ClinicalNotesConfMsgHandler confMsgHandler = new ClinicalNotesConfMsgHandler();

    @Override
    public void showUI() {
        ClinicalNoteHybridConfActivity.start(AppContextHolder.getAppContext());
    }

    @NonNull
    public UnifyWebViewController getWebViewController() {
        if (webViewController == null) {
            UnifyWebViewData.InitConfig.Builder configBuilder = new UnifyWebViewData.InitConfig.Builder();
            configBuilder.setAppType(6);
            configBuilder.setInstName("HybridSDK");
            configBuilder.setEnableVerifySourceURL(true);
            configBuilder.setWindowOpenEnabled(false);
            webViewController = new UnifyWebViewController();
            webViewController.setupWithConfig(configBuilder.build());
        }
        return webViewController;
    }

    /** The one web view; it outlives the fragment that shows it and leaves its old parent first. */
    @NonNull
    public UnifyWebView getWebview() {
        if (webView == null) {
            Context context = AppContextHolder.getAppContext();
            webView = new UnifyWebView(context);
            webView.setController(getWebViewController());
        } else if (webView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    @NonNull
    public ClinicalNotesConfMsgHandler getConfMsgHandler() {
        return confMsgHandler;
    }
}
