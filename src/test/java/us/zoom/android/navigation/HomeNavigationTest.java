/*
 * Signs in through the app's login screens and checks the home navigation on the chat home
 * activity. Tabs on the bar switch the current page, which is read from the NavigationViewModel.
 * Tabs past the bar's limit go to the More sheet, which also opens the reorder page. A saved
 * reorder sets how many tabs stay on the bar and is wiped after each test. The Team Chat badge
 * follows the page's unread counts, and shadows that turn features on move their pages into the
 * More sheet.
 */
package us.zoom.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.MmChatInIMActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.AppStarter;
import us.zoom.booking.ZmBookingFragment;
import us.zoom.booking.jni.ZMBookingApp;
import us.zoom.clinical.notes.pt.CNotePtListFragment;
import us.zoom.docs.ui.pt.ZoomDocsPtFragment;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.premeeting.ui.ZmMeetingListFragment;
import us.zoom.prism.badge.NotifierBadgeStyle;
import us.zoom.proguard.NavigationItemHolder;
import us.zoom.proguard.UnreadCountInfo;
import us.zoom.proguard.ClinicalNotesHelper;
import us.zoom.proguard.DocsFeature;
import us.zoom.proguard.ZmNavigationItem;
import us.zoom.proguard.ZraFeature;
import us.zoom.revenueaccelerator.ui.ZoomRevenueAcceleratorFragment;
import us.zoom.zimmsg.teamchat.IMTeamChatFragment;
import us.zoom.zphone.zpbx.fragment.tablet.PhoneTabFragment;

/** App 2's home: the navigation's tab bar, its pages and the more sheet. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {
    /**
     * Marks first login as done before launch, then types the account and password and taps
     * through. The assert makes every test start on the chat home activity.
     */
    private AppStarter home() throws Exception {
        PreferenceUtil.saveBooleanValue("first_login", false);
        AppStarter app = new AppStarter();
        app.launch();
        // Steps run in order and are separated by commas: type fills the named field with the text
        // after =, and click taps what shows that label.
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in");
        assertEquals(MmChatInIMActivity.class, app.current().getClass());
        return app;
    }

    /**
     * ViewModelProvider returns the activity's existing NavigationViewModel, so this reads the
     * live current page rather than a fresh model.
     */
    private static Fragment currentContent(Activity activity) {
        NavigationViewModel viewModel = new ViewModelProvider((FragmentActivity) activity).get(NavigationViewModel.class);
        return viewModel.getCurrentPage2().getContentFragment();
    }

    /**
     * The internal view model is a single shared instance, so an empty reorder is saved after each
     * test; otherwise one test's bar layout would carry into the next.
     */
    @After
    public void forgetReorder() {
        ZmNavigationInternalViewModel.getInstance().saveReorder(-1, java.util.Collections.emptyList());
    }

    /** The reorder page's choice: one tab on the bar, Team Chat first, then Phone. */
    private static void keepOneTabOnBar(AppStarter app) throws Exception {
        ZmNavigationInternalViewModel.getInstance().saveReorder(1, java.util.Arrays.asList(
                new ZmNavigationItem("teamchat", us.zoom.videomeetings.R.string.navigation_tab_team_chat, 255, true, true),
                new ZmNavigationItem("phone", us.zoom.videomeetings.R.string.navigation_tab_phone, 254, true, true)));
        // Runs pending work so the bar is redrawn with the saved reorder before the checks.
        app.settle();
    }

    @Test
    public void tabsBeyondTheBarGoToTheMoreSheet() throws Exception {
        AppStarter app = home();
        keepOneTabOnBar(app);
        // With one tab on the bar, More appears and Phone is no longer shown on the bar.
        assertTrue(app.texts().contains("More"));
        assertFalse(app.texts().contains("Phone"));

        app.act("click:More");
        assertTrue(app.texts().contains("Phone"));
        // Choosing Phone in the sheet switches the page just as a bar tab would.
        app.act("click:Phone");
        assertTrue(currentContent(app.current()) instanceof PhoneTabFragment);
    }

    @Test
    public void moreSheetOpensTheReorderPage() throws Exception {
        AppStarter app = home();
        keepOneTabOnBar(app);
        // Edit tabs in the More sheet opens the reorder page, which the Done button identifies.
        app.act("click:More,click:Edit tabs");
        assertTrue(app.texts().contains("Done"));
        app.act("click:Done");
        // Done keeps the bar as it was: Team Chat on it, Phone in the more sheet.
        assertFalse(app.texts().contains("Done"));
        assertTrue(app.texts().contains("More"));
        assertFalse(app.texts().contains("Phone"));
    }

    @Test
    public void tabBarSwitchesPages() throws Exception {
        AppStarter app = home();
        // Tabs show only for routes with a page; the first, Meetings, opens first.
        assertTrue(app.texts().contains("Meetings"));
        assertTrue(app.texts().contains("Team Chat"));
        assertTrue(app.texts().contains("Phone"));
        // The engine's stand-in keeps the scheduler, docs, clinical notes and revenue accelerator off.
        assertFalse(app.texts().contains("More"));
        assertTrue(currentContent(app.current()) instanceof ZmMeetingListFragment);

        // Each tap replaces the current content with that tab's page.
        app.act("click:Phone");
        assertTrue(currentContent(app.current()) instanceof PhoneTabFragment);
        app.act("click:Team Chat");
        assertTrue(currentContent(app.current()) instanceof IMTeamChatFragment);
    }

    @Test
    public void eachTabShowsItsPageAfterOthersAndAfterRecreation() throws Exception {
        AppStarter app = home();
        // Moving through other tabs and back must bring the Meetings page back, checked by its New
        // meeting text.
        app.act("click:Events,click:Phone,click:Meetings");
        assertTrue(app.texts().contains("New meeting"));

        // Recreation rebuilds the activity; returning to Meetings afterwards must still show its
        // page.
        app.recreate();
        app.act("click:Team Chat,click:Meetings");
        assertTrue(app.texts().contains("New meeting"));
    }

    @Test
    public void theTeamChatTabBadgeFollowsItsAllTab() throws Exception {
        AppStarter app = home();
        app.act("click:Team Chat");
        IMTeamChatFragment page = (IMTeamChatFragment) currentContent(app.current());
        // Sets the All tab's unread info on the Team Chat page: 5 unread gives a number badge of 5
        // on the teamchat item.
        page.getBody().getSubPageData().getUnreadCountInfo().setValue(new UnreadCountInfo("All", 5, 0, true));
        app.settle();
        // The badge is read only once; the check after the second update shows that this same
        // object follows later changes.
        NavigationItemHolder.Badge badge = new ViewModelProvider((FragmentActivity) app.current())
                .get(NavigationViewModel.class).getItem("teamchat").getBadge();
        assertEquals(5, badge.getCount());
        assertEquals(NotifierBadgeStyle.NUMBER, badge.getStyle());

        // An All count of 0 with the flag off brings the badge count down to 0.
        page.getBody().getSubPageData().getUnreadCountInfo().setValue(new UnreadCountInfo("All", 0, 0, false));
        app.settle();
        assertEquals(0, badge.getCount());
    }

    /** Opens a page from the more sheet, a second after the last tap (two quick taps on More are a double tap). */
    private static Fragment fromMore(AppStarter app, String page) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        app.act("click:More,click:" + page);
        return currentContent(app.current());
    }

    /** The engine with the scheduler, docs, clinical notes and revenue accelerator turned on. */
    @Implements(ZMBookingApp.class)
    public static class BookingOn {
        /**
         * The scheduler shadow initializes successfully, reports the feature as on, and serves a
         * fixed URL that the test checks later.
         */
        @Implementation protected boolean initializeImpl() { return true; }
        @Implementation protected boolean isEnableZoomBookingFeatureImpl() { return true; }
        @Implementation protected String getBookingLoadURLImpl() { return "https://scheduler.example/home"; }
    }

    @Implements(DocsFeature.Entry.class)
    public static class DocsOn {
        @Implementation protected static boolean nativeIsVisible() { return true; }
    }

    @Implements(ClinicalNotesHelper.class)
    public static class NotesOn {
        @Implementation protected static boolean nativeIsFeatureOn() { return true; }
    }

    @Implements(ZraFeature.class)
    public static class ZraOn {
        @Implementation protected static boolean nativeIsTabEnabled() { return true; }
    }

    @Test
    @Config(shadows = {BookingOn.class, DocsOn.class, NotesOn.class, ZraOn.class})
    public void pagesTheEngineTurnsOnGoBeyondTheBarToTheMoreSheet() throws Exception {
        AppStarter app = home();
        // With four extra features on, the bar overflows: More appears and Scheduler is not on the
        // bar.
        assertTrue(app.texts().contains("More"));
        assertFalse(app.texts().contains("Scheduler"));

        ZmBookingFragment scheduler = (ZmBookingFragment) fromMore(app, "Scheduler");
        // Finds the WebView in the scheduler page's view tree to read what it loaded.
        android.webkit.WebView web = AppStarter.find(scheduler.requireView(), android.webkit.WebView.class);
        // The scheduler page loads the URL served by the booking shadow.
        assertEquals("https://scheduler.example/home", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // Each remaining page opens from the More sheet as its own fragment type.
        assertTrue(fromMore(app, "Docs") instanceof ZoomDocsPtFragment);
        assertTrue(fromMore(app, "Clinical Notes") instanceof CNotePtListFragment);
        assertTrue(fromMore(app, "Revenue Accelerator") instanceof ZoomRevenueAcceleratorFragment);
    }
}
