package us.zoom.zimmsg.teamchat.sent;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import us.zoom.proguard.ListItem;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.SentMessage;

/** The Sent list puts a date title before each day's first message, holds each row once, and keeps its footer last. */
@RunWith(RobolectricTestRunner.class)
public class SentMessagesListRulesTest {
    private static final long HOUR = 3_600_000L;

    @Test
    public void eachDayGetsOneTitleRepeatedRowsAreDroppedAndTheFooterStaysLast() {
        RecentSentMessagesAdapter adapter = new RecentSentMessagesAdapter(RuntimeEnvironment.getApplication());
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(ShadowSystem.currentTimeMillis() - 10 * 24 * HOUR);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long t0 = noon.getTimeInMillis();

        adapter.addMessages(List.of(sent("a", t0), sent("b", t0 - HOUR), sent("c", t0 - 72 * HOUR)));
        assertEquals(List.of(2, 1, 1, 2, 1, 4), types(adapter));

        // a again, and d on c's day: no second a, no second title for either day.
        adapter.addMessages(List.of(sent("a", t0), sent("d", t0 - 73 * HOUR)));
        assertEquals(List.of(2, 1, 1, 2, 1, 1, 4), types(adapter));
    }

    private static SentMessage sent(String id, long time) {
        MessageItem item = new MessageItem();
        item.serverTime = time;
        return new SentMessage("buddy@example.com", id, time, null, 0, item, "text " + id);
    }

    private static List<Integer> types(RecentSentMessagesAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (ListItem item : adapter.getItems()) {
            types.add(item.getItemType());
        }
        return types;
    }
}
