/*
 * Checks the dispatcher's registration rules through a meeting sink, a bare ZmSinkDispatcher and a
 * message sink. Registering the same observer twice delivers each event once, and a single
 * unobserve removes it. An observer may unobserve itself during a dispatch without stopping the
 * others. A sink that delivers in a coroutine reaches its listener only after the main looper
 * runs.
 */
package us.zoom.component.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher;
import us.zoom.component.sdk.meetingsdk.sink.bo.ZmBOControlSink;
import us.zoom.component.sdk.messagesdk.sink.custom.ZmCustomMessageUISink;
import us.zoom.proguard.BoStatusListener;
import us.zoom.proguard.CustomMessageUIObserver;

/** Registration rules of the sinks' dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class SinkDispatcherTest {
    @Test
    public void observerRegisteredTwiceHearsOnce() {
        List<String> heard = new ArrayList<>();
        BoStatusListener listener = new BoStatusListener() {
            @Override
            public void onBOStatusChanged(int oldStatus, int newStatus) {
                heard.add(oldStatus + ">" + newStatus);
            }
        };
        ZmBOControlSink.INSTANCE.observe(listener);
        // This observe is a duplicate. One call per event is expected, and one unobserve clears
        // it.
        ZmBOControlSink.INSTANCE.observe(listener);
        try {
            ZmBOControlSink.INSTANCE.OnBOStatusChanged(1, 2);
            assertEquals(List.of("1>2"), heard);
        } finally {
            ZmBOControlSink.INSTANCE.unobserve(listener);
        }
        ZmBOControlSink.INSTANCE.OnBOStatusChanged(2, 3);
        assertEquals(1, heard.size());
    }

    @Test
    public void observerMayUnobserveDuringDispatch() {
        ZmSinkDispatcher<Runnable> dispatcher = new ZmSinkDispatcher<>("test", false);
        List<String> heard = new ArrayList<>();
        // A one-slot array lets the lambda refer to itself, so it can unobserve its own instance.
        Runnable[] first = new Runnable[1];
        first[0] = () -> {
            heard.add("first");
            dispatcher.unobserve(first[0]);
        };
        dispatcher.observe(first[0]);
        dispatcher.observe(() -> heard.add("second"));

        // Java must return kotlin.Unit for the Kotlin function type. In the first dispatch, first
        // runs, removes itself, and second still runs. In the second dispatch only second runs,
        // which gives first, second, second.
        dispatcher.dispatchToObservers(r -> { r.run(); return kotlin.Unit.INSTANCE; });
        dispatcher.dispatchToObservers(r -> { r.run(); return kotlin.Unit.INSTANCE; });
        assertEquals(List.of("first", "second", "second"), heard);
    }

    @Test
    public void unreadSinkReachesListenerInItsOwnCoroutine() {
        List<String> heard = new ArrayList<>();
        CustomMessageUIObserver listener = new CustomMessageUIObserver() {
            @Override
            public void onUnreadMessageCountCleaned() {
                heard.add("cleaned");
            }
        };
        ZmCustomMessageUISink.INSTANCE.observe(listener);
        try {
            ZmCustomMessageUISink.INSTANCE.onUnreadMessageCountCleaned();
            // The listener is called from a coroutine on the main looper. Idling the looper runs
            // the queued delivery before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("cleaned"), heard);
        } finally {
            ZmCustomMessageUISink.INSTANCE.unobserve(listener);
        }
    }
}
