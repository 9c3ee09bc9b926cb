/*
 * Checks that the whiteboard manager turns the engine's whiteboard state callbacks into
 * status-flow emissions and handler state, and stops after release. A collector launched on the
 * Main dispatcher appends every status value to refreshes. On Android that dispatcher posts to the
 * main looper, so each idleMainLooper call lets pending collection run. The first callback is
 * counted once and leaves state 2 and id "wb-1" on the handler. After release the handler is null
 * and a further callback is not counted.
 */
package us.zoom.component.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import us.zoom.component.features.webwhiteboard.ZmWebWbMgr;
import us.zoom.component.sdk.meetingsdk.sink.webwhiteboard.ZmWebWbUISink;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;

@RunWith(RobolectricTestRunner.class)
public class ZmWebWbMgrTest {

    @Test
    public void whiteboardStateFromTheEngineRefreshesObserversUntilRelease() {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        List<Object> refreshes = new ArrayList<>();
        // Java lambda for the suspending collect; returning Unit completes each emission without
        // suspending.
        FlowCollector<Object> collector = (value, cont) -> { refreshes.add(value); return kotlin.Unit.INSTANCE; };
        // Launched with the scope's own context and DEFAULT start, so the collector is queued on
        // the main looper and begins at the first idle.
        BuildersKt.launch(scope, scope.getCoroutineContext(), CoroutineStart.DEFAULT,
                (s, cont) -> ZmWebWbMgr.INSTANCE.getStatusFlow().collect(collector, cont));
        byte[] conf = ConfInstCodec.INSTANCE.encode(new ConfInstInfo(1, 0));

        ZmWebWbMgr.INSTANCE.initialize();
        // Runs the queued collector and any work initialize posted before the engine callback
        // arrives.
        ShadowLooper.idleMainLooper();
        ZmWebWbUISink.INSTANCE.NotifyWebWBStateChanged(conf, 2, "wb-1", 16L);
        ShadowLooper.idleMainLooper();

        // Exactly one value has reached the collector after initialize and one state change.
        assertEquals(1, refreshes.size());
        assertEquals(2, ZmWebWbMgr.INSTANCE.getWebHandler().getState());
        assertEquals("wb-1", ZmWebWbMgr.INSTANCE.getWebHandler().getWhiteboardId());

        ZmWebWbMgr.INSTANCE.release();
        assertNull(ZmWebWbMgr.INSTANCE.getWebHandler());
        // After release the same callback, now with state 3, produces no new refresh.
        ZmWebWbUISink.INSTANCE.NotifyWebWBStateChanged(conf, 3, "wb-1", 16L);
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes.size());
        CoroutineScopeKt.cancel(scope, null);
    }
}
