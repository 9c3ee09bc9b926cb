package com.belrozo.videobox;

import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.interceptor.FinishBackgroundSimpleActivityInterceptor;
import com.belrozo.videobox.provider.IMWindowManagerImpl;
import com.belrozo.videobox.ptapp.ZmPreMeetingMenuHelper;
import com.belrozo.videobox.provider.deeplink.NavigationExecutorForMobile;
import com.belrozo.videobox.provider.deeplink.SimpleActivityProvider;
import com.belrozo.videobox.provider.deeplink.UiNavigationServiceImpl;
import com.belrozo.videobox.provider.deeplink.UiPageTabStatusProvider;
import com.belrozo.videobox.provider.deeplink2.PageNavProviderForNavBar;
import com.belrozo.videobox.service.SimpleActivityService;
import com.belrozo.videobox.utils.meeting.ZmDynamicShortcutManager;

import us.zoom.bridge.core.ServiceLocator;
import us.zoom.bridge.core.interfaces.service.PageWindowManager;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.aiinterpreter.IZmAIInterpreterService;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.navigation.INavBarRouterService;
import us.zoom.module.api.navigation.IUiNavigationService;
import us.zoom.module.api.navigation.IUiPageTabStatusService;
import us.zoom.proguard.ConfActivityHolder;
import us.zoom.proguard.MeetingServiceHolder;
import us.zoom.proguard.NavigationRouter;
import us.zoom.proguard.PTUIListener;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZmSdkInitializer;
import us.zoom.zimmsg.teamchat.IMTeamChatFragment;
import us.zoom.zimmsg.teamchat.router.ImTeamChatRouterReplaceProvider;
import us.zoom.zmsg.provider.mobile.INavigationExecutorForMobile;

/** App 2's Application: the process-wide instance that the app's screens read. */
public class VideoBoxApplication extends ZmBaseApplication {
    private static VideoBoxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZmSdkInitializer.INSTANCE.initialize(this);
        // The conference's reload commands (failover) are heard before the meeting's pages.
        com.belrozo.videobox.confapp.failover.CmmFailoverEventSink.getInstance().register();
        // The activity on top, over which the meeting's sheets open (the AI Companion sheet).
        us.zoom.proguard.TopActivityTracker.getInstance();
        // The meeting screen opens when the engine has a started or joined conference's launch parameters.
        ZmMeetingUISink.INSTANCE.observe(ZmConfActivity.ConfLaunchListener.INSTANCE);
        // The apps that access a meeting (AAN/RTMS): set up when a conference is ready, their dialogs closed on room moves.
        com.belrozo.videobox.confapp.aanrtms.RtmsOldMeetingFrameworkMgr.INSTANCE.setAanUiMgrContext(this);
        com.belrozo.videobox.confapp.aanrtms.callback.RtmsMeetingUiSink.INSTANCE.observe();
        com.belrozo.videobox.confapp.aanrtms.callback.RtmsMultiConfEventSink.INSTANCE.observe();
        // The conference app's state (title, audio route, room, counts) for the meeting's bars.
        us.zoom.proguard.ConfAppHub.Companion.getInstance().setHostSdkApi(new us.zoom.proguard.HostSdkApi(com.belrozo.videobox.confapp.new_arc_api.ZmMeetingSettingsAPIImpl.INSTANCE, com.belrozo.videobox.confapp.new_arc_api.ZmCommonAPIImpl.INSTANCE, com.belrozo.videobox.confapp.new_arc_api.ZmHostToolsAPIImpl.INSTANCE, com.belrozo.videobox.confapp.new_arc_api.ZmInviteAPIImpl.INSTANCE));
        // The meeting service: the Meetings tab's (its "New meeting" button) and the other modules' (an app's Start meeting).
        MeetingServiceHolder.setMeetingService(ZmPreMeetingMenuHelper.INSTANCE);
        ServiceLocator3.getInstance().register(us.zoom.module.api.meeting.IZmMeetingService.class, ZmPreMeetingMenuHelper.INSTANCE);
        // The main and sign-in modules' services, which the screens find through ServiceLocator3.
        ZmMainService mainService = new ZmMainService(this);
        ServiceLocator3.getInstance().register(IMainService.class, mainService);
        ServiceLocator3.getInstance().register(IZmSignService.class, mainService);
        ServiceLocator3.getInstance().register(us.zoom.module.api.chat.IIMChatService.class, us.zoom.zimmsg.module.ZimMsgModule.getInstance());

        // The chat module's bridge services: the actions of the search app and of the smart summary.
        ServiceLocator3.getInstance().register(us.zoom.module.api.bridge.searchapp.ISearchAppService.class, new us.zoom.zimmsg.module.ZmIMSearchAppServiceImpl());
        ServiceLocator3.getInstance().register(us.zoom.module.api.chat.ISmartSummaryService.class, new us.zoom.zimmsg.module.ZmIMSmartSummaryServiceImpl());

        // The web views' glue to the app (front/back, auth, dialogs, new windows, downloads).
        us.zoom.unify.webview.internal.UnifyWebViewServiceImpl.INSTANCE.setDelegate(new us.zoom.unite.delegate.ZmUnifyWebViewDelegate());
        // The AI interpreter module's service, which the meeting screen initialises for its meeting.
        ServiceLocator3.getInstance().register(IZmAIInterpreterService.class, new ZmAIInterpreterServiceImpl());
        // The revenue accelerator module's service (its tab page, and the page on a link from chat).
        ServiceLocator3.getInstance().register(us.zoom.module.api.zra.IZRAService.class, new us.zoom.revenueaccelerator.ZRAServiceImpl());
        // The apps module's service in the meeting (the apps page, an app's invitation).
        ServiceLocator3.getInstance().register(us.zoom.module.api.zapp.IZmZappConfService.class, new us.zoom.zapp.ZmZappConfServiceImpl());
        // The app's routes, and the services that navigate along them.
        ServiceLocator.registerRoute("/videobox/activity/mmChatInIM", MmChatInIMActivity.class);
        ServiceLocator.registerRoute("/ui_common/activity/simpleActivity", SimpleActivity.class);
        ServiceLocator.registerRoute(IMTeamChatFragment.ROUTE, IMTeamChatFragment.class);
        ServiceLocator.registerRoute(HomeTabs.MEETINGS_ROUTE, us.zoom.premeeting.ui.ZmMeetingListFragment.class);
        ServiceLocator.registerRoute(HomeTabs.PHONE_ROUTE, us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment.class);
        ServiceLocator.registerRoute(us.zoom.zapp.onzoom.eventslist.ZMEventsEntryFragment.ROUTE, us.zoom.zapp.onzoom.eventslist.ZMEventsEntryFragment.class);
        ServiceLocator.registerPathReplaceInterceptors(new ImTeamChatRouterReplaceProvider());
        // The docs page: its route, and the docs page value sent to it.
        ServiceLocator.registerRoute("/zoomdocs/fragment/main", us.zoom.docs.ui.pt.ZoomDocsPtFragment.class);
        ServiceLocator.registerPathReplaceInterceptors(new us.zoom.docs.ui.pt.ZoomDocsPtFragment.ZoomDocsPathReplaceService());
        // The clinical notes page: its route, the page value sent to it, and the module's service.
        ServiceLocator.registerRoute("/clinicalnotes/fragment/clinicalNotesMain", us.zoom.clinical.notes.pt.CNotePtListFragment.class);
        ServiceLocator.registerPathReplaceInterceptors(new us.zoom.clinical.notes.pt.CNotePtListFragment.ZmClinicalNotesService());
        ServiceLocator3.getInstance().register(us.zoom.module.api.clinicalnotes.IZClinicalNoteService.class, new us.zoom.clinical.notes.ZmClinicalNoteServiceImpl());
        NavigationRouter.registerHomeTab(IMTeamChatFragment.ROUTE);
        ServiceLocator.registerInterceptor("finish_background_simple_activity", new FinishBackgroundSimpleActivityInterceptor());
        ServiceLocator3.getInstance().register(SimpleActivityService.class, new SimpleActivityProvider());
        ServiceLocator3.getInstance().register(INavigationExecutorForMobile.class, new NavigationExecutorForMobile());
        if (us.zoom.libtools.utils.ZmDeviceUtils.isTabletNew(this)) {
            ServiceLocator3.getInstance().register(us.zoom.zmsg.provider.tablet.INavigationExecutorForTablet.class,
                    new com.belrozo.videobox.provider.deeplink.NavigationExecutorForTablet());
        }
        ServiceLocator3.getInstance().register(INavBarRouterService.class, new PageNavProviderForNavBar());
        ServiceLocator3.getInstance().register(IUiNavigationService.class, new UiNavigationServiceImpl());
        // The router by page alias: the chat UI mapper (set up by its route service before the first
        // navigation) swaps the alias for its page; the whiteboard page asks the permission check.
        us.zoom.proguard.ModuleRegistry2.addRouteService(new com.belrozo.videobox.provider.navigation.ZmUIMapperRepoInitProvider());
        us.zoom.proguard.ModuleRegistry2.prepare();
        ServiceLocator3.getInstance().register(us.zoom.module.api.navigation.IUiRouterService.class,
                new com.belrozo.videobox.provider.deeplink.UiRouterServiceImpl());
        ServiceLocator3.getInstance().register(us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService.class,
                new com.belrozo.videobox.provider.deeplink.UiRouterNavigationPermissionProviderCheck());
        if (us.zoom.libtools.utils.ZmDeviceUtils.isTabletNew(this)) {
            // On a tablet the nav bar's settings and profile values open their pages in the calling activity.
            ServiceLocator3.getInstance().register(INavBarRouterService.class,
                    new com.belrozo.videobox.provider.deeplink2.PageNavProviderForNavBarTablet());
        }
        ServiceLocator3.getInstance().register(us.zoom.proguard.SettingsService.class, request -> {
            us.zoom.zmsg.navigation2.Host host = request.getKey().getHost();
            return host == null ? null : callback -> {
                com.belrozo.videobox.fragment.profile.ZmSettingsV2Fragment.show(host.getActivity());
                if (callback != null) {
                    callback.onArrival();
                }
            };
        });
        ServiceLocator3.getInstance().register(IUiPageTabStatusService.class, new UiPageTabStatusProvider());
        ServiceLocator3.getInstance().register(PageWindowManager.class, new IMWindowManagerImpl());
        ServiceLocator3.getInstance().register(us.zoom.module.api.navigation.IPageFeatureEnabledService.class,
                new com.belrozo.videobox.provider.deeplink2.PageFeatureEnabledProvider());
        // The launcher shortcuts, swapped between the signed-out and signed-in sets when a sign-in answer (event 0) comes.
        ZmDynamicShortcutManager.initialize(this);
        ZmDynamicShortcutManager.getOrCreateInstance().initializeShortcuts();
        mainService.addPTUIListener(new PTUIListener() {
            @Override
            public void onPTAppEvent(int eventType, long result) {
                if (eventType == 0) {
                    ZmDynamicShortcutManager.getOrCreateInstance().onLoginStateChanged();
                }
            }

            @Override
            public void onDataNetworkStatusChanged(boolean connected) {
            }

            @Override
            public void onPTAppCustomEvent(int eventType, long result) {
            }
        });
    }

    /** The running Application; it exists once the process has started. */
    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created yet");
        }
        return instance;
    }

    /** The application's context, or null before the process has started. */
    public static android.content.Context getGlobalContext() {
        return instance;
    }

    public static android.content.Context getNonNullAppContext() {
        return getNonNullInstance();
    }

    public static VideoBoxApplication getNonNullSelfInstance() {
        return getNonNullInstance();
    }

    /** Meetings run in this process: the meeting part runs while a meeting's screen is up. */
    public boolean isConfProcessRunning() {
        return ConfActivityHolder.currentActivity() != null;
    }
}
