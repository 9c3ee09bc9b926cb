/*
 * Hosts a pre-meeting web page in an embedded web view and starts a hybrid meeting SDK bound to
 * that web view when the page asks. The page steers the fragment through two view-model streams:
 * one carries script text to run in the web view, the other carries action names that create or
 * destroy the SDK, mark a meeting as running, hide the task or drop the loading skeleton. The web
 * view sits in a static field shared across instances, and onDestroy defers its release while a
 * meeting runs. showAsFragment picks a host activity and asks for confirmation before the fragment
 * opens.
 */
package com.belrozo.videobox.cci;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.cmmlib.MemLogEx;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMCCISwitchToHybridVideoIntentWrapper;
import com.belrozo.videobox.dialog.HybridVideoCheckingOtherVoiceAppConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import us.zoom.ZoomHybridSDK.android.proto.ZoomHybridSDKProtos;
import us.zoom.hybridsdk.api.IZMHybridSDK;
import us.zoom.hybridsdk.export.HybridSDKFactory;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.StatusBarUtils;
import us.zoom.proguard.ZccHybridUtils;
import us.zoom.proguard.HybridPreMeetingViewModel;
import us.zoom.proguard.LanguageUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ConfIntentLauncher;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ActivityUtils;
import us.zoom.proguard.ObserverWrapper;
import us.zoom.proguard.CallManagerProvider;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.ZccConfUISink;
import us.zoom.proguard.ZccUIMessageSink;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment;
import us.zoom.unify.webview.UnifyWebView;
import us.zoom.unify.webview.UnifyWebViewData;
import us.zoom.unify.webview.UnifyWebViewController;
import us.zoom.videomeetings.R;
import us.zoom.zphone.server.CmmSIPCallManager;
import us.zoom.zphone.zpbx.ui.SipInCallBaseActivity;

public class ZmZCCHybridPreMeetingFragment extends ZMLazyLoadDialogFragment implements SimpleActivity.FragmentCallback {
    private static final String TAG = "ZmZCCHybridPreMeetingFragment";

    /**
     * Created once in onCreate and registered with each SDK built by createHybridSDK;
     * destroyHybridSDK destroys the SDK only while this is non-null.
     */
    private ZccConfUISink confUiSink;

    /**
     * Replaced on every initWebView call and null until a web view has been set up; it receives
     * web view callbacks and is also added to the SDK's message router.
     */
    private ZccUIMessageSink uiMessageSink;
    /**
     * Replaced in initWebView; createHybridSDK reads its web view id, so the SDK links to
     * whichever controller was set up last.
     */
    private UnifyWebViewController webViewController = new UnifyWebViewController();

    /**
     * Static, so a web view built by a newer instance overwrites the one an older instance holds;
     * the delayed release in onDestroy checks identity before clearing it.
     */
    public static UnifyWebView webView;

    private String preMeetingUrl;

    private ObserverWrapper<String> jsMessageObserver;
    private ObserverWrapper<String> jsActionObserver;
    private HybridPreMeetingViewModel viewModel;

    private IZMHybridSDK hybridSdk;

    private FrameLayout videoGroup;

    private LinearLayout skeletonLayout;

    public static final String ONLY_FRAGMENT_KEY = "only_fragment";

    public static final String PRE_MEETING_URL_KEY = "pre_meeting_url";

    public static final String IN_MEETING_URL_KEY = "in_meeting_url";

    public static ZmZCCHybridPreMeetingFragment newInstance() {
        ZmZCCHybridPreMeetingFragment fragment = new ZmZCCHybridPreMeetingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by the page's create action and cleared by its destroy action; it changes what back does
     * and whether onDestroy releases the web view at once.
     */
    private boolean meetingRunning;

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public boolean onTipLayerTouched() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public boolean onBackPressed() {
        // While a meeting runs, back sends the whole task to the background instead of closing the
        // fragment, so the meeting page stays loaded; otherwise, or with no attached activity,
        // false lets the host handle back.
        if (meetingRunning) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.moveTaskToBack(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confUiSink = new ZccConfUISink(this);
        Bundle bundle = getArguments();
        // Only instances with arguments turn off dialog mode; newInstance always supplies an empty
        // bundle, so such an instance embeds as a plain fragment with a null URL.
        if (bundle != null) {
            preMeetingUrl = bundle.getString(PRE_MEETING_URL_KEY);
            setShowsDialog(false);
            Logger2.info(TAG, "onCreate " + preMeetingUrl);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatusBarUtils.setStatusBarColor(activity, ActivityUtils.getStatusBarMode(), R.color.zm_black);
        }

        // Scoped to this fragment, so both observers below see only messages routed through this
        // instance's view model.
        viewModel = new ViewModelProvider(this).get(HybridPreMeetingViewModel.class);
        jsMessageObserver = viewModel.getJsMessageData().addObserver(new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(final String s) {
                // Script messages that arrive before a web view exists, or after it was cleared,
                // are dropped after logging rather than queued.
                if (webView == null) {
                    Logger2.error(TAG, "JSMsg2Webview ,can not get webview");
                    return;
                }
                Logger2.error(TAG, "JSMsg2Webview evaluateJavascript " + s);
                webView.evaluateScript(s, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger2.error(TAG, "onReceiveValue " + value);
                    }
                });
            }
        });

        jsActionObserver = viewModel.getJsActionData().addObserver(new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(final String s) {
                Logger2.info(TAG, "JSAction onChanged " + s);
                // Unknown action names fall to the default branch and are ignored.
                switch (s) {
                    case "create":
                        // Hiding the task from recents while a meeting runs pairs with the back
                        // handling above; destroy undoes both and tears down the SDK.
                        meetingRunning = true;
                        setExcludeFromRecents(true);
                        break;
                    case "destroy":
                        meetingRunning = false;
                        destroyHybridSDK();
                        setExcludeFromRecents(false);
                        break;

                    case "HideUI":
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.moveTaskToBack(true);
                        }
                        break;

                    case "configInMeetingParams":
                        // createHybridSDK first destroys any existing SDK, so a repeated request
                        // replaces the SDK instead of adding a second one.
                        createHybridSDK();
                        break;


                    case "JS_START_VIDEO_FLOW":
                        // The skeleton placeholder stays visible until the page reports that the
                        // video flow started.
                        hideSkeletonLayout();
                        break;


                    default:
                        break;
                }
            }
        });
    }

    /**
     * Needs initWebView to have run first, since the split-mode params carry the current
     * controller's web view id. The SDK is initialized before any sink is attached, so the
     * conference UI sink and, when present, the message sink are registered on a ready conference
     * manager.
     */
    private void createHybridSDK() {
        Logger2.info(TAG, "createHybridSDK ");
        destroyHybridSDK();
        hybridSdk = HybridSDKFactory.createHybridSDK(2);
        ZoomHybridSDKProtos.ZMHybridSDKSplitModeInitParams.Builder splitParams = ZoomHybridSDKProtos.ZMHybridSDKSplitModeInitParams.newBuilder();
        ZoomHybridSDKProtos.ZoomHybridSDKSplitConfUIModuleContext context = ZoomHybridSDKProtos.ZoomHybridSDKSplitConfUIModuleContext.newBuilder().setModuleclientid("us.zoom.module.zHybridSDKDemoConfUI").setModulename("zHybridZccVideoUI").build();
        splitParams.setInConfUIModuleContext(context);
        splitParams.setBusinessconfrunningmode(1);
        splitParams.setWebviewconnecttimeoutseconds(30);
        splitParams.setPreconfuiwebviewid(webViewController.getWebViewId());
        hybridSdk.initialize(splitParams.build());
        if (confUiSink != null) {
            hybridSdk.getConfMgr().addConfUISink(confUiSink);
        }
        if (hybridSdk != null && uiMessageSink != null) {
            hybridSdk.getConfMgr().getUIMessageRouter().addSink(uiMessageSink);
        }
    }

    /**
     * Sinks are removed before the SDK goes back to the factory. The SDK is destroyed and the
     * field cleared only when the conference sink exists; otherwise the reference is kept.
     */
    private void destroyHybridSDK() {
        Logger2.info(TAG, "destroyHybridSDK ");
        if (hybridSdk != null && uiMessageSink != null) {
            hybridSdk.getConfMgr().getUIMessageRouter().removeSink(uiMessageSink);
        }
        if (hybridSdk != null && confUiSink != null) {
            hybridSdk.getConfMgr().removeConfUISink(confUiSink);
            HybridSDKFactory.destroyHybridSDK(hybridSdk);
            hybridSdk = null;
        }
    }

    private void hideSkeletonLayout() {
        if (skeletonLayout != null) {
            skeletonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a context no web view is built; if the video group is missing the method returns
        // before the skeleton lookup, leaving it null so hideSkeletonLayout does nothing.
        View view = inflater.inflate(R.layout.fragment_hybird_pre_meeting, container, false);
        Context context = getContext();
        if (context != null) {
            videoGroup = view.findViewById(R.id.videoGroup);
            if (videoGroup == null) {
                Logger2.error(TAG, "onCreateView failed, can not find view group");
                return view;
            }
            initWebView(context);
        }
        skeletonLayout = view.findViewById(R.id.skeleton_layout);
        return view;
    }

    /**
     * Finds this activity's task among the app's tasks and sets its recents flag: API 29 and later
     * match on taskId, older versions on persistentId. An empty task list returns early, and any
     * exception is logged and swallowed, leaving the flag unchanged.
     */
    private void setExcludeFromRecents(boolean excludeFromRecents) {
        Activity activity = getActivity();
        if (activity == null) {
            Logger2.error(TAG, "setExcludeFromRecents, can not find activity");
            return;
        }
        try {
            int taskId = activity.getTaskId();
            Object object = activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (object instanceof ActivityManager) {
                List<ActivityManager.AppTask> appTaskList = ((ActivityManager) object).getAppTasks();
                if (appTaskList == null || appTaskList.isEmpty()) {
                    return;
                }

                for (ActivityManager.AppTask appTask : appTaskList) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (taskId == taskInfo.taskId) {
                            appTask.setExcludeFromRecents(excludeFromRecents);
                        }
                    } else {
                        if (taskId == taskInfo.persistentId) {
                            appTask.setExcludeFromRecents(excludeFromRecents);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, e, "setExcludeFromRecents failed");
        }
    }

    @Override
    public void onDestroy() {
        // The callback is removed before release so the message sink hears nothing from a dying
        // web view. The SDK is destroyed right away in both branches, even when the web view
        // release is deferred.
        if (webView != null) {
            Logger2.info(TAG, "onDestroy finish webview");
            if (uiMessageSink != null) {
                webViewController.removeCallback(uiMessageSink);
            }
            // The page is told before teardown. Release is then deferred 2000 ms on the main
            // looper so the script can run, and it releases only the web view captured here.
            if (meetingRunning) {
                Logger2.warn(TAG, "onDestroy but meeting is still on, need notify server first");
                webView.evaluateScript(ZccHybridUtils.buildJsMessage(9), null);
                // Give the page time to deliver the message before the web view is released
                final UnifyWebView pendingWebView = webView;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingWebView.detach();
                        pendingWebView.release();
                        // Another instance may have stored its own web view in the static field
                        // during the 2000 ms wait; clearing only on a match leaves that newer web
                        // view in place.
                        if (webView == pendingWebView) {
                            webView = null;
                        }
                    }
                }, 2000);
            } else {
                webView.detach();
                webView.release();
                webView = null;
            }

            MemLogEx.memlog("2MjjHJJ8J62", 1011, 2, "ZmZCCHybridPreMeetingFragment onDestroy ");
        }
        destroyHybridSDK();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Observers registered in onCreate are detached here; the null checks cover a view model
        // or observer that was never created.
        if (viewModel != null) {
            if (jsMessageObserver != null) {
                viewModel.getJsMessageData().removeObserver(jsMessageObserver);
            }
            if (jsActionObserver != null) {
                viewModel.getJsActionData().removeObserver(jsActionObserver);
            }
        }
        super.onDestroyView();
    }

    /**
     * Fills the query parameters sent with the page load. A failed package lookup is reported and
     * leaves clientVersion as an empty string; deviceType is tablet or phone from the device
     * check, and timezone is the default zone's id, such as Europe/Paris.
     */
    private void addClientParams(Context context, Map<String, String> urlParams) {

        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e.toString());
        }
        urlParams.put("clientVersion", version);
        urlParams.put("deviceOs", "android");
        urlParams.put("deviceType", ZmDeviceUtils.isTabletNew() ? "tablet" : "phone");
        urlParams.put("timezone", TimeZone.getDefault().getID());
        urlParams.put("globalLang", LanguageUtils.getGlobalLanguage());
    }

    public void sendHybridEvent() {
        // Does nothing until initWebView has created the message sink.
        if (uiMessageSink != null) {
            uiMessageSink.sendEvent(6, "");
        }
    }

    /**
     * Tears down the SDK first, then stops when the new arguments hold no URL, leaving the old web
     * view and URL in place. With a URL, the old web view is released and the video group emptied
     * before initWebView builds a fresh one; the SDK made here is destroyed and replaced when the
     * page later asks createHybridSDK for one.
     */
    public void reInitWebView(Context context, Bundle arguments) {
        destroyHybridSDK();

        String newPreMeetingUrl = arguments == null ? null : arguments.getString(ZmZCCHybridPreMeetingFragment.PRE_MEETING_URL_KEY);

        if (StringUtils.isEmptyOrNull(newPreMeetingUrl)) {
            return;
        }

        hybridSdk = HybridSDKFactory.createHybridSDK(2);

        preMeetingUrl = newPreMeetingUrl;
        if (webView != null) {
            if (uiMessageSink != null) {
                webViewController.removeCallback(uiMessageSink);
            }
            webView.detach();
            webView.release();
            if (videoGroup != null) {
                videoGroup.removeAllViews();
            }
        }

        Logger2.info(TAG, "reInitWebView "+preMeetingUrl);
        initWebView(context);
    }

    /**
     * Does nothing without a video group. Each call builds a new sink, web view and controller, so
     * callbacks from an earlier controller do not reach the new sink. An empty URL leaves the
     * blank web view attached with no page loaded.
     */
    private void initWebView(Context context) {
        if (videoGroup != null) {
            uiMessageSink = new ZccUIMessageSink(this);

            webView = new UnifyWebView(context);
            webViewController = new UnifyWebViewController();
            UnifyWebViewData.InitConfig.Builder configBuilder = new UnifyWebViewData.InitConfig.Builder();
            configBuilder.setAppType(6);
            configBuilder.setInstName("HybridSDK");
            configBuilder.setHomeUrl("");

            configBuilder.setEnableVerifySourceURL(true);
            configBuilder.setWindowOpenEnabled(false);
            configBuilder.setBlankPageDetectionEnabled(false);


            webViewController.setupWithConfig(configBuilder.build());
            webView.setController(webViewController);
            webViewController.addCallback(uiMessageSink);
            webView.setActive(true);
            // The empty frame is added first, so the web view, added second, sits above it in the
            // group's drawing order.
            FrameLayout tempLayout = new FrameLayout(context);
            videoGroup.addView(tempLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoGroup.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (StringUtils.isEmptyOrNull(preMeetingUrl)) {
                Logger2.error(TAG, "initWebView preMeetingUrl is empty");
                return;
            }

            String zak = CallManagerProvider.getInstance().getService().getDigitalSignageZak();
            Map<String, String> urlParams = new HashMap<>();
            // A missing value is sent as an empty string so the parameter is always present.
            urlParams.put("zak", zak != null ? zak : "");
            addClientParams(context, urlParams);

            if (webView != null) {
                // The flag is joined with an ampersand, so a URL ending in ?id=1 is loaded as
                // ?id=1&enableHybridSDK=true.
                webView.loadPage(preMeetingUrl + "&enableHybridSDK=true", urlParams);

                MemLogEx.memlog("2MjjHJJ8J61", 1011, 2, "ZmZCCHybridPreMeetingFragment initWebView ");
            }
        }
    }

    /**
     * Hands the URL to the conference intent launcher inside a switch-to-hybrid-video intent; no
     * fragment is created here.
     */
    public static void switchToHybridVideo(Context context, String url) {
        ConfIntentLauncher.launch(context, new ZMCCISwitchToHybridVideoIntentWrapper(url));
    }

    /**
     * Picks a host by walking the in-process stack from the top down and stopping at the first
     * activity that is not a join-by-URL screen. For a stack of [Home, JoinByURL, JoinByURL] this
     * yields Home; if every entry is a join-by-URL screen the bottom one is kept, and an empty
     * stack falls back to the front activity.
     */
    public static void showAsFragment(String preMeetingUrl) {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                frontActivity = ZMActivity.getInProcessActivityInStackAt(i);
                if (!(frontActivity instanceof JoinByURLActivity)) {
                    break;
                }
            }
        }
        // A null entry from the stack also stops the walk and ends up here.
        if (frontActivity == null) {
            Logger2.error(TAG, "showAsFragment failed, FrontActivity in null");
            MemLogEx.memlog("2MjjHJJ8J5z", 1011, 4, "ZmZCCHybridPreMeetingFragment showAsFragment failed, FrontActivity in null");
            return;
        }
        // A SIP call screen is told first that hybrid video was requested.
        if (frontActivity instanceof SipInCallBaseActivity) {
            CmmSIPCallManager.getInstance().onHybridVideoRequested();
        }

        // When the helper handles the request itself, no confirmation dialog is shown.
        if (ZccHybridUtils.interceptShow(frontActivity, preMeetingUrl)) {
            return;
        }


        final ZMActivity activity = frontActivity;
        // Posted to the main looper, so callers may be on any thread; the URL and host are
        // captured for the listener that opens the fragment on confirmation.
        new Handler(Looper.getMainLooper()).post(() ->{
            HybridVideoCheckingOtherVoiceAppConfirmDialog.show(activity, new ShowFragmentListener(preMeetingUrl, activity));
        });
    }


}
