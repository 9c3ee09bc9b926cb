/*
 * Test of the bridge that forwards the engine sink's channel-meeting list callbacks to
 * ScheduleChannelMeetingUICallback's listeners. It adds a listener that records the request id,
 * session id and hasMore flag. It starts observing, fires one callback, stops observing and fires
 * another, idling the main looper after each so posted delivery can run. Only the first callback
 * should be heard, and the listener is removed at the end because the callback is a shared
 * instance.
 */
package us.zoom.zmsg;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.component.sdk.premeetingsdk.sink.ZmScheduleChannelMeetingUISink;
import us.zoom.proguard.ScheduleChannelMeetingUIListener;
import us.zoom.zmsg.ptapp.callback.ScheduleChannelMeetingUICallback;
import us.zoom.zmsg.ptapp.callback.ZmOldScheduleChannelMeetingUICallbackCompact;

/** The engine's channel-meeting callbacks reach the legacy callback's listeners while the bridge observes. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleChannelMeetingBridgeTest {
    @Test
    public void engineCallbacksReachLegacyListenersOnlyWhileObserving() {
        List<String> heard = new ArrayList<>();
        ScheduleChannelMeetingUIListener legacy = new ScheduleChannelMeetingUIListener() {
            @Override
            public void onChannelMeetingList(byte[] data, String reqID, String sessionID, boolean hasMore, int errorCode) {
                heard.add(reqID + "/" + sessionID + "/" + hasMore);
            }
        };
        ScheduleChannelMeetingUICallback.getInstance().addListener(legacy);

        ZmOldScheduleChannelMeetingUICallbackCompact.INSTANCE.startObserve();
        ZmScheduleChannelMeetingUISink.INSTANCE.onChannelMeetingList(new byte[0], "req1", "s1", true, 0);
        // Runs any delivery posted to the main looper, so the first callback has arrived before
        // observing stops.
        ShadowLooper.idleMainLooper();
        ZmOldScheduleChannelMeetingUICallbackCompact.INSTANCE.stopObserve();
        ZmScheduleChannelMeetingUISink.INSTANCE.onChannelMeetingList(new byte[0], "req2", "s1", false, 0);
        // Idling again gives the second callback every chance to arrive, so its absence comes from
        // stopObserve and not from timing.
        ShadowLooper.idleMainLooper();

        ScheduleChannelMeetingUICallback.getInstance().removeListener(legacy);
        // Only req1, fired while observing, was heard, recorded as "req1/s1/true".
        assertEquals(List.of("req1/s1/true"), heard);
    }
}
