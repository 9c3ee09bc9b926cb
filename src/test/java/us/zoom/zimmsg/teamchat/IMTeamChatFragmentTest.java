/*
 * Hosts the team-chat fragment directly in a bare activity and drives its chip tab bar, its pager
 * and its page locator, idling the main looper after each step so posted work runs before the
 * checks. Helpers find the More page by its pager item id, open the reorder sheet from that page's
 * last row, and find a tab's row in the reorder list. The tests cover chip selection and pinning,
 * saving a dragged order, path requests that select a tab or open a page over the tabs, and
 * selection surviving recreation. A saved order outlives a test, so the after-hook writes the
 * default list back.
 */
package us.zoom.zimmsg.teamchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.proguard.ChatListRequest;
import us.zoom.proguard.TabDragCallback;
import us.zoom.proguard.TabServiceFactory;
import us.zoom.proguard.TabService;
import us.zoom.proguard.TeamChatBodyCompose;
import us.zoom.proguard.TeamChatPagerAdapter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.teamchat.external.IMExternalFragment;
import us.zoom.zimmsg.teamchat.reminders.IMReminderContainerFragment;
import us.zoom.zimmsg.teamchat.tabreorder.ReorderTabBarFragment;

/** The team-chat page shows its tabs as chips over one page each; a chip click shows its page, a pin moves it first. */
@RunWith(RobolectricTestRunner.class)
public class IMTeamChatFragmentTest {
    @After
    public void forgetTabOrder() {
        // The hook builds its own service on the global scope and writes the default tab list
        // back, so an order saved in one test does not change the next test's bar.
        TabService service = new TabServiceFactory().create(kotlinx.coroutines.GlobalScope.INSTANCE);
        service.updateTabList(service.getDefaultTabList());
    }

    private static ReorderTabBarFragment openMore(IMTeamChatFragment fragment, ZMPrismChipTabLayout tabBar) {
        // The chip's view is held by reference and fetched with get. Clicking it selects More, and
        // idling lets the More page be created.
        tabBar.getChipAt(tabBar.indexOfTag("More")).getViewReference().get().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The More page lists the tabs off the bar, its last row opens the reorder page.
        ViewGroup rows = (ViewGroup) ((ViewGroup) fragment.getChildFragmentManager().findFragmentByTag("f" + pageIdOf(fragment, "More")).requireView()).getChildAt(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        // The looper is advanced two seconds of simulated time rather than just idled, so tasks
        // posted with a delay after the click also run before the sheet is looked up. A null
        // return means the sheet did not open.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return (ReorderTabBarFragment) fragment.getChildFragmentManager().findFragmentByTag("ReorderTabBarFragment");
    }

    /**
     * Returns the item id of the page whose tag matches, or -1 when none does. The id, not the
     * position, is what names the page fragment.
     */
    private static long pageIdOf(IMTeamChatFragment fragment, String tag) {
        TeamChatPagerAdapter pages = fragment.getBody().getPagerAdapter();
        for (int i = 0; i < pages.getItemCount(); i++) {
            if (tag.equals(pages.tagAt(i))) {
                return pages.getItemId(i);
            }
        }
        return -1;
    }

    /**
     * Walks bound view holders from position 0 and stops at the first position with none, so only
     * rows currently laid out are searched. A row matches when its whole item view is a TextView
     * whose text equals the key exactly, and -1 means no match.
     */
    private static int rowOf(RecyclerView list, String key) {
        RecyclerView.ViewHolder holder;
        for (int i = 0; (holder = list.findViewHolderForAdapterPosition(i)) != null; i++) {
            if (holder.itemView instanceof TextView && key.equals(((TextView) holder.itemView).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void moresEditTabsOpensTheReorderPageAndTheTabBarKeepsTheSavedOrder() {
        // setup moves the activity through create, start and resume. commitNow adds the fragment
        // immediately, so its view exists before the looper is idled.
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        // All holds index 0, so DMs at index 1 is the baseline against which the drag below is
        // measured.
        assertEquals("DMs", tabBar.getChipAt(1).getTag());

        ReorderTabBarFragment sheet = openMore(fragment, tabBar);
        assertNotNull(sheet);
        assertEquals("More", tabBar.getSelectedChip().getTag());
        RecyclerView list = sheet.requireView().findViewById(R.id.tabListRv);
        View save = sheet.requireView().findViewById(R.id.btnSave);
        // Save starts disabled and is checked enabled again only after the drag changes the order.
        assertFalse(save.isEnabled());
        int channels = rowOf(list, "Channels");
        // In the reorder list Channels sits at row 2, one below DMs at row 1.
        assertEquals(2, channels);

        // Channels is dragged above DMs, to the top of the tab bar's tabs.
        TabDragCallback drag = new TabDragCallback();
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(channels);
        // The drag is replayed through the callback directly. onMove carries the Channels row onto
        // row 1, and clearView ends the drag as a release would, after which Save must be enabled.
        drag.onMove(list, held, list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, held);
        assertTrue(save.isEnabled());
        save.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After saving, the chips and the pager's tags both show Channels at 1 and DMs at 2, so
        // the bar and the pages stay in step.
        assertEquals("Channels", tabBar.getChipAt(1).getTag());
        assertEquals("DMs", tabBar.getChipAt(2).getTag());
        assertEquals("Channels", fragment.getBody().getPagerAdapter().tagAt(1));

        // Reopening More builds a fresh reorder list, whose rows must follow the saved order.
        sheet = openMore(fragment, tabBar);
        list = sheet.requireView().findViewById(R.id.tabListRv);
        assertEquals(1, rowOf(list, "Channels"));
        assertEquals(2, rowOf(list, "DMs"));
    }

    @Test
    public void tabsShowAsChipsAndAClickOrPinMovesToThePage() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.teamChatPager);
        TeamChatBodyCompose body = fragment.getBody();
        // Tags are copied before any pin, so positions can be compared again after the unpin.
        List<Object> tags = new ArrayList<>();
        for (ZMPrismChipTabLayout.TabChip chip : tabBar.getChips()) {
            tags.add(chip.getTag());
        }
        assertEquals("All", tags.get(0));
        assertEquals("More", tags.get(tags.size() - 1));
        assertTrue(tags.contains("DMs"));
        // Each chip, More included, has one pager page, so the two counts must be equal.
        assertEquals(tags.size(), body.getPagerAdapter().getItemCount());
        assertEquals(0, tabBar.getSelectedIndex());

        int dms = tabBar.indexOfTag("DMs");
        // A chip click must move the selection and the pager to the same index, and the page shown
        // there must carry the DMs tag.
        tabBar.getChipAt(dms).getViewReference().get().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dms, tabBar.getSelectedIndex());
        assertEquals(dms, pager.getCurrentItem());
        assertEquals("DMs", body.getPagerAdapter().tagAt(pager.getCurrentItem()));

        // Pinning through the view model moves Channels to index 0 on the bar and in the pager
        // alike. The count check after it shows no page was added or dropped.
        body.getTabViewModel().pinTab("Channels");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Channels", tabBar.getChipAt(0).getTag());
        assertEquals("Channels", body.getPagerAdapter().tagAt(0));
        assertEquals(tabBar.getChips().size(), body.getPagerAdapter().getItemCount());

        // Unpinning returns Channels to the position recorded in tags before the pin.
        body.getTabViewModel().unpinTab("Channels");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tags.indexOf("Channels"), tabBar.indexOfTag("Channels"));
        assertEquals("Channels", body.getPagerAdapter().tagAt(tags.indexOf("Channels")));
    }

    @Test
    public void aPathIntoTheTeamChatSelectsItsTabOnce() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.teamChatPager);

        // A request whose path is Starred, set on the page locator, selects that chip and its
        // pager page. runToEndOfTasks runs every queued task, delayed ones included.
        ChatListRequest request = new ChatListRequest().addPath("Starred");
        fragment.getBody().getSubPageData().getPageLocator().setValue(request);
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("Starred", tabBar.getSelectedChip().getTag());
        assertEquals(tabBar.indexOfTag("Starred"), pager.getCurrentItem());
        // A current index of 1 after a one-step path shows the step was consumed once and not
        // replayed.
        assertEquals(1, request.getCurrentIndex());
    }

    @Test
    public void aRecreatedPageKeepsItsSelectedTab() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new IMTeamChatFragment(), "teamchat").commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        IMTeamChatFragment fragment = (IMTeamChatFragment) controller.get().getSupportFragmentManager().findFragmentByTag("teamchat");
        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        // Only the bar's selection is changed here. recreate then destroys and rebuilds the
        // activity, and the restored fragment is found again by its tag.
        tabBar.selectChipByTag("Channels");

        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment = (IMTeamChatFragment) controller.get().getSupportFragmentManager().findFragmentByTag("teamchat");
        tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.teamChatPager);
        assertEquals("Channels", tabBar.getSelectedChip().getTag());
        // The rebuilt pager has one page per chip and shows the Channels page, so the selection is
        // restored on both.
        assertEquals(tabBar.getChips().size(), fragment.getBody().getPagerAdapter().getItemCount());
        assertEquals("Channels", fragment.getBody().getPagerAdapter().tagAt(pager.getCurrentItem()));
    }

    @Test
    public void aPathToATabOffTheBarOpensItsPageOverTheTabs() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);

        // Reminders has no chip on the bar, so the path selects More, shows the reminders page in
        // the secondary container, and hides the tab bar.
        fragment.getBody().getSubPageData().getPageLocator().setValue(new ChatListRequest().addPath("Reminders"));
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("More", tabBar.getSelectedChip().getTag());
        // More opens no reorder page when a page opens over the tabs.
        assertEquals(null, fragment.getChildFragmentManager().findFragmentByTag("ReorderTabBarFragment"));
        View secondary = fragment.requireView().findViewById(R.id.secondaryPageContainer);
        assertEquals(View.VISIBLE, secondary.getVisibility());
        assertEquals(View.GONE, tabBar.getVisibility());
        assertEquals("Reminders", fragment.getSecondaryPageController().getCurPageName());
        IMReminderContainerFragment reminders =
                (IMReminderContainerFragment) fragment.getChildFragmentManager().findFragmentByTag("Reminders");
        ZMPrismChipTabLayout reminderTabs = reminders.requireView().findViewById(R.id.zm_multi_tab_layout);
        // The reminders page opens on its All tab with the "No reminders" empty text. Clicking the
        // chip at index 1 switches it to Upcoming.
        assertEquals("All", reminderTabs.getSelectedChip().getTitle());
        TextView empty = reminders.requireView().findViewById(R.id.zm_reminders_empty);
        assertEquals("No reminders", empty.getText().toString());

        reminderTabs.getChipAt(1).getViewReference().get().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("Upcoming", reminderTabs.getSelectedChip().getTitle());

        // Dismissing the page hides the secondary container, shows the team-chat container and the
        // bar again, and sets the current page name back to null.
        reminders.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(View.GONE, secondary.getVisibility());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.teamChatContainer).getVisibility());
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(null, fragment.getSecondaryPageController().getCurPageName());
    }

    @Test
    public void thePathToExternalOpensItsTabsOfContactsRequestsAndInvites() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The External path opens the external page over the tabs under the name External, with
        // Contacts as its selected first tab.
        fragment.getBody().getSubPageData().getPageLocator().setValue(new ChatListRequest().addPath("External"));
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("External", fragment.getSecondaryPageController().getCurPageName());
        IMExternalFragment external = (IMExternalFragment) fragment.getChildFragmentManager().findFragmentByTag("External");
        ZMPrismChipTabLayout tabs = (ZMPrismChipTabLayout) external.getTabLayout();
        assertEquals("Contacts", tabs.getSelectedChip().getTitle());
        TextView empty = external.requireView().findViewById(R.id.zm_external_empty);
        assertEquals("No external contacts", empty.getText().toString());

        tabs.getChipAt(1).getViewReference().get().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("Requests", tabs.getSelectedChip().getTitle());
        // The empty text is read again after the switch, and must now show the requests' message.
        empty = external.requireView().findViewById(R.id.zm_external_empty);
        assertEquals("No contact requests", empty.getText().toString());
    }

    @Test
    public void aSecondPageOpenedOverAnotherReplacesItOnTheBackStack() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Each request runs to the end of its tasks before the next one, so Reminders is fully
        // open when External is asked for.
        fragment.getBody().getSubPageData().getPageLocator().setValue(new ChatListRequest().addPath("Reminders"));
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        fragment.getBody().getSubPageData().getPageLocator().setValue(new ChatListRequest().addPath("External"));
        Shadows.shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals("External", fragment.getSecondaryPageController().getCurPageName());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.secondaryPageContainer).getVisibility());
        // Reminders' entry is gone, so back leaves External for the tabs.
        assertEquals(1, fragment.getChildFragmentManager().getBackStackEntryCount());
    }
}
