/*
 * Checks how a chat-list adapter's rows track a DataStore it listens to. The test wires the
 * adapter's data listener into the store and submits pages. It advances the main looper past the
 * refresh delay for non-first pages, then reads rows, loaded ids and the empty state after a
 * filter is applied.
 */
package us.zoom.zimmsg.teamchat.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import us.zoom.proguard.ChatInputFactory;
import us.zoom.proguard.ChatListAdapter;
import us.zoom.proguard.ChatListCommContext;
import us.zoom.proguard.ChatListItem;
import us.zoom.proguard.DataStore;
import us.zoom.proguard.DmDataFilter;
import us.zoom.proguard.FilterOption;
import us.zoom.proguard.ListItemData;
import us.zoom.zimmsg.module.ZimMsgModule;

/** A chat list's rows follow its store: sorted by title, a first page replaces them, an empty filter shows its row. */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {
    /**
     * Builds a row item from the module and input-factory singletons, with only a session id and a
     * title set.
     */
    private static ChatListItem chat(String id, String title) {
        ChatListItem item = new ChatListItem(ZimMsgModule.getInstance(), ChatInputFactory.getInstance());
        item.setSessionId(id);
        item.setTitle(title);
        return item;
    }

    @Test
    public void rowsFollowTheStoreAndAnEmptyFilterShowsItsRow() {
        ChatListAdapter adapter = new ChatListAdapter(RuntimeEnvironment.getApplication(),
                new ChatListCommContext(ProcessLifecycleOwner.get()), new DmDataFilter());
        DataStore store = new DataStore();
        // Without this listener the adapter would never see the pages submitted below.
        store.addListener(adapter.getDataListener());

        store.submitPage(Arrays.asList(chat("b", "bob"), chat("a", "Alice")), true);
        assertEquals(2, adapter.getDataCount());
        // "Alice" was submitted second but is row 0, so rows are ordered by title, not by arrival.
        assertEquals("Alice", adapter.getDataAt(0).getItem().getTitle().toString());
        // Later changes show after the list's refresh delay (3.5 s), gathered.
        store.submitPage(Collections.singletonList(chat("c", "Carol")), false);
        assertEquals(2, adapter.getDataCount());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // getLoadedItems keeps arrival order (b, a, c) while the rows are sorted (Alice, bob,
        // Carol), which is why Carol is row 2.
        assertEquals(Arrays.asList("b", "a", "c"), adapter.getLoadedItems());
        assertEquals("Carol", adapter.getDataAt(2).getItem().getTitle().toString());
        assertFalse(adapter.isEmpty());

        assertTrue(adapter.applyFilter(new FilterOption<ChatListItem>() {
            @Override
            public int getEmptyTextRes() {
                return us.zoom.videomeetings.R.string.zm_im_tab_empty_tips_all_902560;
            }
        }));
        // A first page replaces the rows. An empty one leaves no chats, which after the delay
        // yields the filter's empty row.
        store.submitPage(Collections.emptyList(), true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(adapter.isEmpty());
        // isEmpty() is true, yet row 0 exists: it is the empty-state item, titled from the
        // filter's string resource.
        ListItemData row = adapter.getDataAt(0);
        assertTrue(row.getItem() instanceof MMChatListAdapter.ChatListEmptyItem);
        assertEquals("No chats yet", row.getItem().getTitle().toString());
    }
}
