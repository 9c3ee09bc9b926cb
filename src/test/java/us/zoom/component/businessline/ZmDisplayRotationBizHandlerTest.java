/*
 * Checks that ZmDisplayRotationBizHandler reports a display rotation on an EventBus2 once repeated
 * reports settle, and not at all after stop. The handler is built on the application context, a
 * Main-dispatcher scope, a MeetingSdk proxy and the bus. The test subscribes to the bus in the
 * same scope, collects every event into a list, and cancels the scope at the end so the
 * subscription ends with the test.
 */
package us.zoom.component.businessline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import us.zoom.proguard.MeetingSdk;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.component.businessline.meeting.business.handler.ZmDisplayRotationBizHandler;
import us.zoom.proguard.EventBus2;
import us.zoom.proguard.MeetingEvent;

@RunWith(RobolectricTestRunner.class)
public class ZmDisplayRotationBizHandlerTest {

    @Test
    @SuppressWarnings("deprecation")
    public void aRotationIsPostedOnceAfterTheDisplaySettles() {
        Context ctx = RuntimeEnvironment.getApplication();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // A dynamic proxy answers every MeetingSdk call with null, so no real SDK object is
        // needed.
        MeetingSdk sdk = (MeetingSdk) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MeetingSdk.class}, (p, m, a) -> null);
        EventBus2 bus = new EventBus2();
        List<Object> events = new ArrayList<>();
        bus.subscribe(scope, e -> { events.add(e); return kotlin.Unit.INSTANCE; });
        ZmDisplayRotationBizHandler handler = new ZmDisplayRotationBizHandler(ctx, scope, sdk, bus);
        handler.start();
        // Lets start's main-thread work and the bus subscription run before the display changes.
        ShadowLooper.idleMainLooper();

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Three reports of the same rotation across two 150 ms idles must yield just one
        // DisplayRotationChanged event.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);

        assertEquals(List.of(new MeetingEvent.DisplayRotationChanged(Surface.ROTATION_90)), events);
        handler.stop();
        shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        // After stop, a new rotation given time to settle must add nothing to the list.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(1, events.size());
        CoroutineScopeKt.cancel(scope, null);
    }
}
