/*
 * Signs a demo account in to home, then routes page values from ExportablePageEnum through
 * IUiRouterService and INavBarRouterService. Each test checks the route that home receives, or the
 * activity and fragment that open. Only the settings test carries the sw800dp qualifier, so only
 * it runs with the tablet layout.
 */
package com.belrozo.videobox.provider.deeplink;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.belrozo.videobox.MmChatInIMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.profile.ZmSettingsV2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import start.AppStarter;
import us.zoom.bridge.core.ServiceLocator;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.module.api.navigation.INavBarRouterService;
import us.zoom.module.api.navigation.IUiRouterService;
import us.zoom.proguard.JumpParam;
import us.zoom.proguard.NavigationParam;
import us.zoom.proguard.RouteCallback;

/** A page alias goes through the router: the UI mapper swaps it for its page, which then opens. */
@RunWith(RobolectricTestRunner.class)
public class UiRouterServiceTest {
    /**
     * Same sign-in as the other routing tests; the assertion fails early if the login script does
     * not reach home.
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
    public void aliasOpensItsPage() throws Exception {
        AppStarter app = home();
        List<String> results = new ArrayList<>();
        // The CHATS_LIST page value is passed as an alias. The router maps it to the team chat tab
        // route, so home receives that code and onArrival fires exactly once.
        ServiceLocator.get(IUiRouterService.class).go(ExportablePageEnum.CHATS_LIST.getUiVal(),
                new NavigationParam(app.current(), new RouteCallback() {
                    @Override
                    public void onArrival() {
                        results.add("arrived");
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        results.add(errMsg);
                    }
                }));
        app.settle();
        assertEquals("/zimmsg/fragment/imTeamChat", app.current().getIntent().getStringExtra("mInitTabCodeInHome"));
        assertEquals(List.of("arrived"), results);
    }

    @Test
    @Config(qualifiers = "sw800dp")
    public void tabletNavBarOpensSettings() throws Exception {
        AppStarter app = home();
        Bundle args = new Bundle();
        args.putString("bridgeCore/fragmentPath", ExportablePageEnum.SETTINGS.getUiVal());
        // This jump passes null callbacks and must still work. fragmentPath holds the SETTINGS
        // page value, which with the tablet qualifier opens SimpleActivity with
        // ZmSettingsV2Fragment as its fragment path.
        ServiceLocator.get(INavBarRouterService.class).jump(new JumpParam(app.current(), args, 0, -1, null, null, false));
        app.settle();
        assertEquals(SimpleActivity.class, app.current().getClass());
        assertEquals(ZmSettingsV2Fragment.class.getName(),
                app.current().getIntent().getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH));
    }
}
