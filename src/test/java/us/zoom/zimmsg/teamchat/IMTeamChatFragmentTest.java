package us.zoom.zimmsg.teamchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout;
import us.zoom.proguard.TeamChatBodyCompose;
import us.zoom.videomeetings.R;

/** The team-chat page shows its tabs as chips over one page each; a chip click shows its page, a pin moves it first. */
@RunWith(RobolectricTestRunner.class)
public class IMTeamChatFragmentTest {
    @Test
    public void tabsShowAsChipsAndAClickOrPinMovesToThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMTeamChatFragment fragment = new IMTeamChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ZMPrismChipTabLayout tabBar = fragment.requireView().findViewById(R.id.tabBarLayout);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.teamChatPager);
        TeamChatBodyCompose body = fragment.getBody();
        List<Object> tags = new ArrayList<>();
        for (ZMPrismChipTabLayout.TabChip chip : tabBar.getChips()) {
            tags.add(chip.getTag());
        }
        assertEquals("All", tags.get(0));
        assertEquals("More", tags.get(tags.size() - 1));
        assertTrue(tags.contains("DMs"));
        assertEquals(tags.size(), body.getPagerAdapter().getItemCount());
        assertEquals(0, tabBar.getSelectedIndex());

        int dms = tabBar.indexOfTag("DMs");
        tabBar.getChipAt(dms).getViewReference().get().performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dms, tabBar.getSelectedIndex());
        assertEquals(dms, pager.getCurrentItem());
        assertEquals("DMs", body.getPagerAdapter().tagAt(pager.getCurrentItem()));

        body.getTabViewModel().pinTab("Channels");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Channels", tabBar.getChipAt(0).getTag());
        assertEquals("Channels", body.getPagerAdapter().tagAt(0));
        assertEquals(tabBar.getChips().size(), body.getPagerAdapter().getItemCount());
    }
}
