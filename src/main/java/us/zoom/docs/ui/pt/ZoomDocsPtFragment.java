/*
 * Hosts a docs page in a fragment that can also be shown as a dialog, and hands its work to a
 * DocsPtPresenter built in onCreate. The launcher given to the presenter depends on whether the
 * arguments mark the page as opened from the main tab. In that case the presenter's navigation
 * handler is also given the module name "docs". Lifecycle, permission, activity-result, back and
 * lazy-load callbacks are forwarded to the presenter whenever it exists. A nested service
 * registers a path interceptor that redirects the exportable docs page path to a fixed fragment
 * route.
 */
package us.zoom.docs.ui.pt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;

import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.BackPressHandler;
import us.zoom.proguard.DefaultDocsLauncher;
import us.zoom.proguard.DocsFragmentHost;
import us.zoom.proguard.DocsPtPresenter;
import us.zoom.proguard.EventDispatcher;
import us.zoom.proguard.HybridNavigationHandler;
import us.zoom.proguard.HybridNavigationProvider;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MainTabDocsLauncher;
import us.zoom.proguard.MoreMenuProvider;
import us.zoom.proguard.PathInterceptor;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TabFocusEvent;
import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment;
import us.zoom.videomeetings.R;

public class ZoomDocsPtFragment extends ZMLazyLoadDialogFragment implements DocsFragmentHost, BackPressHandler, HybridNavigationProvider, SimpleActivity.FragmentCallback, MoreMenuProvider {
    private static final String TAG = "ZoomDocsPtFragment";
    /**
     * Null until onCreate runs. Every forwarding method checks it, so callbacks that arrive
     * earlier are ignored and getHybridNavigationHandler returns null.
     */
    private DocsPtPresenter presenter;

    public static ZoomDocsPtFragment newInstance(@Nullable Bundle args) {
        ZoomDocsPtFragment fragment = new ZoomDocsPtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HybridNavigationHandler getHybridNavigationHandler() {
        return presenter != null ? presenter.getNavigationUniteHandler() : null;
    }

    @Override
    public void lazyLoadData() {
        // The presenter's navigate business runs from this lazy-load hook, not from onCreate, so
        // it happens only when the base class invokes the hook.
        if (presenter != null) {
            presenter.executeBusinessForNavigate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        boolean isFromMainTab = DocsPtPresenter.isFromMainTab(args);
        Logger.i(TAG, "isFromMainTab: =" + isFromMainTab);
        // The launcher is fixed for the life of the presenter: MainTabDocsLauncher when the
        // arguments say the page came from the main tab, DefaultDocsLauncher otherwise.
        presenter = new DocsPtPresenter(this, isFromMainTab ? new MainTabDocsLauncher(this) : new DefaultDocsLauncher(this));
        presenter.onCreate(savedInstanceState);
        // Only the main-tab path sets the navigation module name; the default path leaves it as
        // the presenter configured it.
        if (isFromMainTab) {
            HybridNavigationHandler hybridNavigationHandler = presenter.getNavigationUniteHandler();
            hybridNavigationHandler.setModuleName("docs");
        }
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with a no-title theme for when the
        // fragment is shown as a dialog.
        setStyle(0, R.style.ZMDialog_NoTitle);
        Bundle arguments = getArguments();
        // The deep-link flag defaults to false, so only arguments that explicitly set
        // is_from_common_deep_link to true post the docs TabFocusEvent.
        if (arguments != null && arguments.getBoolean("is_from_common_deep_link", false)) {
            EventDispatcher.getDefault().post(new TabFocusEvent(TabFocusEvent.TabFocusType.docs()));
            Logger.i(TAG, "from deep link, sent tab focus event for docs");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter != null) {
            View view = presenter.onCreateView(inflater, container, savedInstanceState);
            // The presenter's view gets a white background before it is returned to the fragment
            // framework.
            view.setBackgroundColor(getResources().getColor(R.color.zm_white));
            return view;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter tears down its view state before the base class does, whereas onDestroy
        // lets the base class run first.
        if (presenter != null) {
            presenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public boolean onbackpressed() {
        // Back handling through this lowercase method goes to the presenter, and reports false,
        // meaning not handled, when there is no presenter.
        return presenter != null && presenter.onbackpressed();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public boolean onTipLayerTouched() {
        return false;
    }

    @Override
    public int onZMTabGetPAAPNavigateLocate() {
        return 16;
    }

    /**
     * Forwards a URL only when it is non-empty, the fragment has arguments, and those arguments
     * carry no non-empty "url". For example, arguments whose "url" holds a page address make every
     * call here a no-op, while arguments without that key let a non-empty URL through to the
     * presenter.
     */
    public void loadUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Bundle arg = getArguments();
            if (arg != null && StringUtils.isEmpty(arg.getString("url"))) {
                if (this.presenter != null) {
                    this.presenter.loadUrl(url);
                }
            }
        }
    }

    public static class ZoomDocsPathReplaceService implements PathReplaceInterceptorRegisterService {
        @Override
        public void registerPathReplaceInterceptor(Map<String, PathInterceptor> replaceInterceptorMap) {
            // The interceptor is keyed by the docs page's UI value and matches only a path exactly
            // equal to that value. It replaces that path with the fixed route whatever the input
            // is.
            replaceInterceptorMap.put(ExportablePageEnum.DOCS.getUiVal(), new PathInterceptor() {
                @Override
                public String replace(String oriPath) {
                    return "/zoomdocs/fragment/main";
                }

                @Override
                public boolean watch(String oriPath) {
                    return oriPath.equals(ExportablePageEnum.DOCS.getUiVal());
                }
            });
        }
    }
}
