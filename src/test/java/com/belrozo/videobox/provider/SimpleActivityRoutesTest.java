/*
 * Signs a demo account in to reach MmChatInIMActivity, then drives the app's routing services
 * obtained from ServiceLocator: SimpleActivityService, INavigationExecutorForMobile,
 * INavBarRouterService and IUiNavigationService. After each call, a test waits with app.settle()
 * and checks which activity is current and the mInitTabCodeInHome extra that carries the home tab
 * route. Callbacks add "ok", "arrived" or the failure message to a list, so the exact-list
 * assertions also prove which callbacks ran and how many times.
 */
package com.belrozo.videobox.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.login.ZmSignInBindPhoneFragment;
import com.belrozo.videobox.service.SimpleActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppStarter;
import us.zoom.bridge.core.ServiceLocator;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.module.api.navigation.INavBarRouterService;
import us.zoom.module.api.navigation.IUiNavigationService;
import us.zoom.proguard.NavigationOptions;
import us.zoom.proguard.RouteCallback;
import us.zoom.proguard.JumpParam;
import us.zoom.proguard.FragmentServiceRequest;
import us.zoom.proguard.TabInHomeParam;
import us.zoom.zmsg.provider.mobile.INavigationExecutorForMobile;

/** Pages open in SimpleActivity and home tabs in the home activity, along the app's routes. */
@RunWith(RobolectricTestRunner.class)
public class SimpleActivityRoutesTest {
    /**
     * This is the shared sign-in: it clears the first-login flag, runs the login script and
     * asserts that home is current, so every test starts from home.
     */
    private AppStarter home() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        return app;
    }

    @Test
    public void pageOpensInSimpleActivityAndBackReturnsHome() throws Exception {
        AppStarter app = home();
        Activity home = app.current();
        // The request names the fragment class to show; with home as the caller, the page opens in
        // SimpleActivity on top of home.
        ServiceLocator.get(SimpleActivityService.class).show(new FragmentServiceRequest(
                home, null, ZmSignInBindPhoneFragment.class.getName(), new Bundle(), 0, -1));
        app.settle();
        assertEquals(SimpleActivity.class, app.current().getClass());
        // Finding the bind-phone title on screen proves the named fragment was built inside
        // SimpleActivity, not just that the activity started.
        assertTrue(app.texts().contains(home.getString(us.zoom.videomeetings.R.string.zm_signin_bind_phone_title)));
        // Back finishes SimpleActivity and returns to the home it was started from.
        app.act("back");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
    }

    @Test
    public void tabInHomeOpensHomeWithTheTabCode() throws Exception {
        AppStarter app = home();
        Bundle data = new Bundle();
        // The tab route goes in the data bundle. The executor must place it both as a direct extra
        // and inside the mInitTabExtraInHome bundle.
        data.putString("mInitTabCodeInHome", "/zimmsg/fragment/imTeamChat");
        List<String> results = new ArrayList<>();
        ServiceLocator.get(INavigationExecutorForMobile.class).gotoTabInHome(new TabInHomeParam(
                app.current(), data, -1, false, () -> { results.add("ok"); return null; },
                message -> { results.add(message); return null; }, false));
        app.settle();
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        assertEquals("/zimmsg/fragment/imTeamChat", app.current().getIntent().getStringExtra("mInitTabCodeInHome"));
        assertEquals("/zimmsg/fragment/imTeamChat",
                app.current().getIntent().getBundleExtra("mInitTabExtraInHome").getString("mInitTabCodeInHome"));
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void navBarJumpClosesBackgroundPagesAndOpensTheTabsRoute() throws Exception {
        AppStarter app = home();
        SimpleActivity.show(app.current(), ZmSignInBindPhoneFragment.class.getName(), null, 0);
        app.settle();
        Activity page = app.current();
        assertEquals(SimpleActivity.class, page.getClass());
        Bundle args = new Bundle();
        // fragmentPath holds the CHATS_LIST page value rather than a route.
        // close_background_simple_activity, given as the string "true", makes the jump finish the
        // page opened earlier.
        args.putString("bridgeCore/fragmentPath", ExportablePageEnum.CHATS_LIST.getUiVal());
        args.putString("close_background_simple_activity", "true");
        List<String> results = new ArrayList<>();
        ServiceLocator.get(INavBarRouterService.class).jump(new JumpParam(page, args, 0, -1,
                () -> { results.add("ok"); return null; }, message -> { results.add(message); return null; }, true));
        app.settle();
        // The earlier page is finishing, which proves the background close ran as part of the jump
        // to home.
        assertTrue(page.isFinishing());
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        // The chats list value goes to the team chat page's route.
        assertEquals("/zimmsg/fragment/imTeamChat", app.current().getIntent().getStringExtra("mInitTabCodeInHome"));
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void navigateOpensHomeTabsAndReportsUnroutedPages() throws Exception {
        AppStarter app = home();
        List<String> results = new ArrayList<>();
        RouteCallback callback = new RouteCallback() {
            @Override
            public void onArrival() {
                results.add("arrived");
            }

            @Override
            public void onFailed(String errMsg) {
                results.add(errMsg);
            }
        };
        IUiNavigationService navigation = ServiceLocator.get(IUiNavigationService.class);
        // CHATS_LIST resolves to the team chat tab route, so home receives that tab code and
        // onArrival fires.
        navigation.navigate(ExportablePageEnum.CHATS_LIST.getUiVal(), new NavigationOptions(app.current(), false, 0, -1, callback));
        app.settle();
        assertEquals("/zimmsg/fragment/imTeamChat", app.current().getIntent().getStringExtra("mInitTabCodeInHome"));
        // A path that is neither a home tab nor a page goes to its own route, and none is bound to it.
        navigation.navigate("/nowhere/activity/none", new NavigationOptions(app.current(), false, 0, -1, callback));
        // No settle follows the second navigate, so the failure must be reported during the call
        // itself. It arrives after the earlier arrival and names the path.
        assertEquals(List.of("arrived", "no activity is routed at /nowhere/activity/none"), results);
    }
}
