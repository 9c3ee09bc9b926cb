/*
 * Shows a shared document inside the main inside-scene and passes lifecycle, permission and
 * activity-result callbacks to a DocsSharePresenter created with the fragment. Once the view
 * exists, it observes the shared display-doc state. When the shared document's URL differs from
 * the one already loaded, it updates the share source id, clears the web view and loads the new
 * URL. It also turns off gesture finishing for a ZMActivity host and registers a back callback, so
 * back presses are consumed while the view lives.
 */
package us.zoom.docs.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import us.zoom.docs.bridge.tocpp.IConfZoomDocs;
import us.zoom.proguard.ConfZoomDocsProvider;
import us.zoom.proguard.DocsSharePresenter;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ShareSourceRequest;
import us.zoom.proguard.ShareStateHub;
import us.zoom.switchscene.fragment.BaseInsideSceneFragment;
import us.zoom.switchscene.ui.data.MainInsideScene;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZoomDocsShareFragment extends BaseInsideSceneFragment<MainInsideScene> {
    private static final String TAG = "ZoomDocsShareFragment";

    /**
     * Built during field initialisation, so it is never null and the callbacks below call it
     * without checks.
     */
    private final DocsSharePresenter presenter = new DocsSharePresenter(this);

    public static ZoomDocsShareFragment newInstance(Bundle args) {
        ZoomDocsShareFragment fragment = new ZoomDocsShareFragment();
        fragment.setArguments(args);
        // args is dereferenced for logging, so callers must pass a non-null Bundle.
        Logger.i(TAG, args.toString());
        return fragment;
    }

    private void registerObservers() {
        Logger.i(TAG, "DocsShareFragment registerObservers");
        // Observation is bound to the view lifecycle owner, so it stops at onDestroyView and can
        // only be registered once the view exists; this is why onViewCreated calls this method.
        ShareStateHub.INSTANCE.getStates().getDisplayDocInfoLiveData().observe(getViewLifecycleOwner(), new Observer<ShareSourceRequest.DisplayDocInfo>() {
            @Override
            public void onChanged(ShareSourceRequest.DisplayDocInfo info) {
                // Null emissions are ignored, leaving the current page as it is.
                if (info == null) {
                    return;
                }
                Logger.e(TAG, "[DisplayDocInfoLiveData] instanceType:" + info.getInstanceType() + ", shareSourceId:" + info.getShareSourceId() + ", presenterId:" + info.getPresenterId());
                IConfZoomDocs docs = ConfZoomDocsProvider.getInstance();
                if (docs != null) {
                    String url = docs.getShareDocUrl(info.getShareSourceId());
                    // When the new share source maps to the URL already loaded, the method returns
                    // before anything changes, including the stored share source id.
                    if (url.equals(ZoomDocsShareFragment.this.presenter.getCurrentUrl())) {
                        Logger.i(TAG, "registerObservers:loadUrlWithDocsUrl url == CurURL");
                        return;
                    }
                    // The share source id is stored before the web view check, so if there is no
                    // web view the id is updated but no page loads.
                    docs.setShareSourceId(info.getShareSourceId());
                    WebView webView = ZoomDocsShareFragment.this.presenter.getSafeWebView();
                    if (webView != null) {
                        // Clearing the cache and history makes the new document load fresh and
                        // drops the previous document from the web view's back history.
                        webView.clearCache(true);
                        webView.clearHistory();
                        Logger.i(TAG, "registerObservers:loadUrlWithDocsUrl url =" + url);
                        ZoomDocsShareFragment.this.presenter.loadUrl(url);
                        ZoomDocsShareFragment.this.presenter.loadUrlWithDocsUrl(url);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = presenter.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.zm_white));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerObservers();
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            ((ZMActivity) activity).disableFinishActivityByGesture(true);
            ((ZMActivity) activity).getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Logger.i(TAG, "handleOnBackPressed");
                }
            });
        }
        // Navigation business starts only after the display-doc observer and the back callback are
        // in place.
        presenter.executeBusinessForNavigate();
    }

    @Override
    protected void initLiveData() {
    }

    @Override
    protected void registerUIs() {
    }

    @Override
    protected void unRegisterUIs() {
    }

    @Override
    public MainInsideScene getCurrentInsideScene() {
        return MainInsideScene.ZoomDocsShareScene;
    }

    @Override
    protected String getFragmentTAG() {
        // This tag differs from the value getTAG returns, so the two are not interchangeable.
        return "zoom_docs_fragment";
    }

    @Override
    public String getTAG() {
        return "ZoomDocsShareFragment";
    }
}
