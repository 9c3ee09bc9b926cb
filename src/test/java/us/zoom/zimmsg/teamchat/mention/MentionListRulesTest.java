/*
 * A unit test for the mentions adapter's unread filter. The adapter is fed a page of three
 * MentionRecords and a callback that collects each list it reports. The test checks which items
 * are kept and their order, then what removing a session does to the items, the filter's session
 * ids and the reported lists.
 */
package us.zoom.zimmsg.teamchat.mention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.MentionListAdapter;
import us.zoom.zimmsg.mentions.MentionRecord;

/** The mentions list's unread filter: read mentions stay out, and a session read since takes its mentions away. */
@RunWith(RobolectricTestRunner.class)
public class MentionListRulesTest {
    @Test
    public void underTheUnreadFilterReadMentionsStayOutAndReadSessionsGo() {
        List<List<MentionRecord>> reported = new ArrayList<>();
        MentionListAdapter adapter = new MentionListAdapter(new Fragment(), reported::add);
        adapter.setFilter(true, true);
        // Sessions a and c are unread and b is read, at times 10, 20 and 30.
        List<MentionRecord> page = List.of(mention("a", "m1", 10, true), mention("b", "m2", 20, false), mention("c", "m3", 30, true));
        adapter.addMentions(page, false, () -> null);

        // Newest first, the read one left out.
        assertEquals(2, adapter.getItemCount());
        // Traced through: m2 is read and dropped, and m3 (time 30) comes before m1 (time 10).
        assertEquals("m3", adapter.getItemAt(0).getItem().messageId);

        // Removing session c drops m3, leaving m1 alone, and c joins the filter's session ids.
        adapter.removeSessions(List.of("c"));
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.getFilterSessionIds().contains("c"));
        // The first list passed to the callback starts with m1.
        assertEquals("m1", reported.get(0).get(0).getMessage().getMessageId());
    }

    private static MentionRecord mention(String session, String id, long time, boolean unread) {
        return new MentionRecord(new MentionRecord.Message(session, id, time, unread, null));
    }
}
