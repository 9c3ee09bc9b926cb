/*
 * Dialog fragment that shows the web view owned by the ClinicalNoteHybridConfUIProvider and loads
 * the page that the conference sends it. It registers as UI message node type 6. A type 4 JSON
 * message supplies the URL plus zak, actionId and device type, which join client info in the query
 * parameters used by loadPage. Web view load errors show an error page whose refresh reloads the
 * page. Resume and pause are forwarded to the provider's conference message handler, and a
 * light/dark change re-themes the web view.
 */
package us.zoom.clinical.notes.hybridconf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.util.TimeZone;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybridsdk.api.IZMHybridSDKConfUIMessageNode;
import us.zoom.hybridsdk.host.api.IZMHybridSDKHostConfUIProvider;
import us.zoom.hybridsdk.host.export.HybridSDKHostFactory;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.DebugLogger;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.LanguageUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.WebViewErrorListener;
import us.zoom.proguard.ZmMmStandaloneLogRouter;
import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewController;
import us.zoom.unify.webview.UnifyWebViewData;
import us.zoom.videomeetings.R;

/**
 * ClinicalNoteHybridConfFragment is a Fragment that display a UnifyWebView for showing Clinical Note hybird conference.
 */
public class ClinicalNoteHybridConfFragment extends ZMLazyLoadDialogFragment
    implements IZMHybridSDKConfUIMessageNode {
  /**
   * Argument key; when true, the fragment is embedded in a container instead of shown as a dialog.
   */
  public static final String ARG_ONLY_FRAGMENT = "only_fragment";
  private static final String TAG = "ClinicalNoteHybridConfFragment";
  private ClinicalNoteHybridConfUIProvider uiProvider;
  private UnifyWebViewController webViewController;
  private UnifyWebView webView;
  private String url;
  /**
   * Query parameters sent with the URL. They are filled with client info on a fresh view and with
   * type 4 message fields, and they persist across loads, with repeated keys overwritten.
   */
  private final Map<String, String> params = new HashMap<>();
  /**
   * Gates loadPage. It is true after a fresh onCreateView or an error-page refresh, so a view
   * restored from saved state does not reload by itself.
   */
  private boolean firstPage = false;
  /**
   * Theme at construction, compared in onConfigurationChanged so re-theming happens only when
   * light/dark actually flips.
   */
  private boolean lastDeviceState = ActivityUtils.isLightMode();

  public static ClinicalNoteHybridConfFragment newInstance() {
    Bundle arguments = new Bundle();
    ClinicalNoteHybridConfFragment fragment = new ClinicalNoteHybridConfFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void showLoadError(int code) {
    // No-op before the view exists, or when the provider is not the clinical notes one.
    if (webViewController != null && webView != null) {
      webViewController.showErrorPage(webView.getResources().getString(R.string.zm_mm_channel_email_create_error_dialog_title_649232),
          webView.getResources().getString(R.string.zm_mm_hybridsdk_error_page_info_786939),
          code);
    }
  }

  @Override
  public void lazyLoadData() {
    // Do nothing.
  }

  public void loadPage() {
    // onCreateView does not call this, so a URL that arrives while webView is still null loads
    // only on the next type 4 message or an error-page refresh.
    if (firstPage && webView != null && !StringUtils.isEmptyOrNull(url)) {
      webView.loadUrlWithParams(url, params);
    }
  }

  @Override
  public void onAvailableNodesUpdated(int[] availableNodes) {
    for (int node : availableNodes) {
      ZmMmStandaloneLogRouter.info(TAG, "onAvailableNodesUpdated %d", node);
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    DebugLogger.log(TAG, "onConfigurationChanged");

    boolean newState = ActivityUtils.isLightMode();
    if (newState != lastDeviceState) {
      if (webViewController != null) {
        webViewController.applySystemTheme();
      }

      lastDeviceState = newState;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With any other provider type, uiProvider stays null, no error callbacks are added, and
    // onCreateView returns a null view.
    IZMHybridSDKHostConfUIProvider provider = HybridSDKHostFactory.getConfMgr().getConfUIProvider();
    if (provider instanceof ClinicalNoteHybridConfUIProvider) {
      uiProvider = (ClinicalNoteHybridConfUIProvider) provider;
      webViewController = uiProvider.getWebViewController();

      // Listen to webview error
      webViewController.addCallback(new WebViewErrorListener() {
        @Override
        public boolean onShowErrorPage(UnifyWebViewData.ErrorPageParam errorPageParam) {
          return false;
        }

        @Override
        public boolean onReceivedError(UnifyWebView unifyWebView, WebResourceRequest request, WebResourceError error) {
          // Network errors pass their WebResourceError code and HTTP errors their status code, for
          // example 404, to the error page.
          if (error != null) {
            showLoadError(error.getErrorCode());
          }
          return true;
        }

        @Override
        public boolean onReceivedHttpError(UnifyWebView unifyWebView, WebResourceRequest request, WebResourceResponse errorResponse) {
          if (errorResponse != null) {
            showLoadError(errorResponse.getStatusCode());
          }
          return true;
        }

        @Override
        public boolean onReceivedSslError(UnifyWebView unifyWebView, SslErrorHandler sslErrorHandler, SslError sslError) {
          return false;
        }
      });
    }

    // In only-fragment mode the fragment is embedded instead of shown as a dialog
    Bundle args = getArguments();
    if (args != null) {
      boolean isOnlyFragmentMode = args.getBoolean(ARG_ONLY_FRAGMENT, false);
      if (isOnlyFragmentMode) {
        setShowsDialog(false);
      }
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Indicate this is the first page
    firstPage = savedInstanceState == null;

    if (uiProvider != null) {
      webView = uiProvider.getWebview();
      webView.setCustomOnClickErrorPageRefresh(new Runnable() {
        @Override
        public void run() {
          // Refresh forces the gate open, so a restored view can still reload the stored URL.
          firstPage = true;
          loadPage();
        }
      });

      // Registering with both the router and the message handler lets type 4 messages reach
      // onMessageReceived and lets state messages be sent from this node. onDestroyView undoes
      // both before the view goes away.
      HybridSDKHostFactory.getConfMgr().getUIMessageRouter().addNode(this);
      uiProvider.getConfMsgHandler().setMessageNode(this);
      if (savedInstanceState == null) {
        // Falls back to the application context when the fragment is not attached.
        addClientInfo(getContext() == null ? AppContextHolder.getAppContext() : getContext(), params);
      }
      return webView;
    }
    return webView;
  }

  @Override
  public void onDestroyView() {
    // Removes the node before super.onDestroyView so no message is routed to a fragment whose view
    // is gone.
    HybridSDKHostFactory.getConfMgr().getUIMessageRouter().removeNode(this);
    if (uiProvider != null) {
      uiProvider.getConfMsgHandler().setMessageNode(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onMessageReceived(int msgType, String msgJsonStr) {
    switch (msgType) {
      // Type 4 carries the page to open. getString throws JSONException when url, zak, actionId or
      // x-zoom-app-device-type is missing. In that case the error is reported and nothing loads,
      // though a url read before the missing key is already stored. Empty values are skipped
      // rather than put.
      case 4:
        try {
          JSONObject msg = new JSONObject(msgJsonStr);
          String url = msg.getString("url");
          this.url = url;

          String zak = msg.getString("zak");
          if (!StringUtils.isEmptyOrNull(zak)) {
            params.put("zak", zak);
          }

          String actionId = msg.getString("actionId");
          if (!StringUtils.isEmptyOrNull(actionId)) {
            params.put("actionId", actionId);
          }

          String deviceType = msg.getString("x-zoom-app-device-type");
          if (!StringUtils.isEmptyOrNull(deviceType)) {
            params.put("x-zoom-app-device-type", deviceType);
          }

          loadPage();
        } catch (JSONException e) {
          ErrorReporter.report(e.toString());
        }
        break;
    }
  }

  @Override
  public int getUniqueNodeType() {
    // Node type 6 is the identity this fragment registers under with the UI message router.
    return 6;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (uiProvider != null) {
      // Pause reports state 0 (detached), not the paused state the activity sends from its own
      // onPause.
      uiProvider.getConfMsgHandler().notifyDetached();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (uiProvider != null) {
      uiProvider.getConfMsgHandler().notifyResumed();
    }
  }

  /**
   * Fills client metadata into the given map. versionName stays empty if the package lookup fails.
   * timezone is the default zone ID, such as America/New_York. deviceType is tablet or phone by
   * the same check the activity uses for orientation.
   */
  private void addClientInfo(Context context, Map<String, String> params) {
    String clientVersion = "";
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      clientVersion = pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      ErrorReporter.report(e.toString());
    }

    params.put("clientVersion", clientVersion);
    params.put("deviceOs", "android");
    params.put("deviceType", ZmDeviceUtils.isTabletNew() ? "tablet" : "phone");
    params.put("timezone", TimeZone.getDefault().getID());
    params.put("globalLang", LanguageUtils.getLanguage());
  }

}
