/*
 * Unit tests for the team chat's routing and tab definitions, run without launching the app. The
 * first test registers the router provider's interceptors into a map and checks the chats-list
 * entry. It then walks the default tab keys through IMPageDef and SubpageData. The others cover an
 * unknown key, tab groups built from keys, and the default and allowed key lists from TabGroupsKt.
 */
package us.zoom.zimmsg.teamchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.PathInterceptor;
import us.zoom.proguard.TabGroup;
import us.zoom.zimmsg.teamchat.pager.IMPageDef;
import us.zoom.zimmsg.teamchat.pager.SubpageData;
import us.zoom.zimmsg.teamchat.router.ImTeamChatRouterReplaceProvider;
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef;
import us.zoom.zimmsg.teamchat.tab.def.TabGroupsKt;

/** The chats list routes to the team-chat page, whose tabs each have a page definition. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatPagesTest {
    @Test
    public void chatsListRoutesToTeamChatAndEachDefaultTabHasAPage() {
        Map<String, PathInterceptor> map = new HashMap<>();
        new ImTeamChatRouterReplaceProvider().registerPathReplaceInterceptor(map);
        // The provider keys its interceptor by the chats-list page's UI value, so the lookup uses
        // that same value.
        PathInterceptor interceptor = map.get(ExportablePageEnum.CHATS_LIST.getUiVal());
        assertTrue(interceptor.watch(ExportablePageEnum.CHATS_LIST.getUiVal()));
        assertFalse(interceptor.watch(ExportablePageEnum.DOCS.getUiVal()));
        // The replacement ignores its argument: even "anything" maps to the team-chat fragment
        // path.
        assertEquals("/zimmsg/fragment/imTeamChat", interceptor.replace("anything"));

        for (String key : TabGroupsKt.getDefaultTabKeys(true)) {
            IMPageDef def = IMPageDef.Companion.findPageDef(key);
            // Each default key must resolve to a definition whose creator's name equals the key.
            assertEquals(key, def.getPageInfo().getCreator().getName());
        }
        SubpageData all = SubpageData.Companion.createForTab(MMCLTabItemDef.ALL.tabKey(), null);
        // getFragmentClassName is a function value, invoked here with null. For the All tab it
        // yields the all-chats fragment's class name.
        assertEquals("us.zoom.zimmsg.teamchat.chatlist.all.CLAllFragment", all.getFragmentClassName().invoke(null));
    }

    @Test
    public void unknownKeyHasNoPageAndPagesWithoutClassAreEmpty() {
        assertNull(IMPageDef.Companion.findPageDef("Nope"));
        // The Files tab's page has no fragment class, and createFragment falls back to a plain
        // Fragment. assertSame on the class rules out any subclass.
        Fragment files = SubpageData.Companion.createForTab(MMCLTabItemDef.FILES.tabKey(), null).createFragment();
        assertSame(Fragment.class, files.getClass());
    }

    @Test
    public void tabsByKeyGoToTheirGroupAndUnknownKeysAreIgnored() {
        List<TabGroup> groups = TabGroupsKt.createDefaultTabGroups();
        TabGroupsKt.addTabByKeyToFirstGroup(groups, "DMs");
        // "Nope" matches no tab, so this call adds nothing. The first group ends with only DMs,
        // hence the size of 1 below.
        TabGroupsKt.addTabByKeyToFirstGroup(groups, "Nope");
        TabGroupsKt.addTabByKeyToLastGroup(groups, "Drafts");
        assertEquals(1, groups.get(0).getTabs().size());
        // Indices of the More group continue after the tab bar's tabs.
        assertEquals(1, groups.get(1).getTabs().get(0).getIndex());
        // The templates stay empty.
        assertTrue(TabGroupsKt.getTabBarGroup().getTabs().isEmpty());
    }

    @Test
    public void defaultKeysEndWithAllAndMoreAndAllowedAddDrafts() {
        List<String> defaults = TabGroupsKt.getDefaultTabKeys(true);
        // subList(size - 2, size) takes the last two keys; for a list of eight keys that is
        // indices 6 and 7.
        assertEquals(List.of("All", "More"), defaults.subList(defaults.size() - 2, defaults.size()));
        // With false, the allowed keys include Drafts but neither Sent nor All.
        List<String> allowed = TabGroupsKt.getAllowedTabKeys(false);
        assertTrue(allowed.contains("Drafts"));
        assertFalse(allowed.contains("Sent"));
        assertFalse(allowed.contains("All"));
    }
}
