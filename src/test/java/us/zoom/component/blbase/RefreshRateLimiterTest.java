/*
 * Shows how RefreshRateLimiter behaves on the main looper. The first add is delivered when the
 * looper next goes idle. Adds made during the next 500 ms are merged into one batch, with
 * duplicates kept once in the order they first came. cancel throws away a batch that is still
 * pending.
 */
package us.zoom.component.blbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import us.zoom.component.blbase.blcore.tool.RefreshRateLimiter;

/** The limiter refreshes at once, then at most once an interval, with each event once a batch. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRateLimiterTest {
    @Test
    public void batchesEventsPerInterval() {
        List<List<? extends String>> batches = new ArrayList<>();
        RefreshRateLimiter<String> limiter = new RefreshRateLimiter<>("test", 500L, batch -> {
            batches.add(batch);
            return Unit.INSTANCE;
        });
        limiter.add("chat");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("chat")), batches);

        limiter.add("chat");
        limiter.add("bo");
        limiter.add("chat");
        // At 400 ms the 500 ms interval has not run out, so only the first batch has been
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, batches.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // At 500 ms the batch arrives as ["chat", "bo"], and the second "chat" is dropped.
        assertEquals(List.of("chat", "bo"), batches.get(1));

        limiter.add("qa");
        limiter.cancel();
        // After cancel, 2000 ms covers four intervals and "qa" is still never delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, batches.size());
    }
}
