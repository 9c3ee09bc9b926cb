/*
 * Encodes conference instance info (1, 0) once and feeds conference status changes for it to the
 * engine's UI sink singleton. Status 323 puts the app hub into reloading. After 324 and one second
 * of looper time, reloading is over and the controller holds a new activity instance. A second
 * test sends 324 alone and expects another activity on top of the conference screen to be
 * finishing.
 */
package com.belrozo.videobox.confapp.failover;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfAppHub;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;

/** The engine reloads the conference (failover): the meeting screen is rebuilt afterwards. */
@RunWith(RobolectricTestRunner.class)
public class CmmFailoverEventSinkTest {
    /**
     * The same encoded bytes identify the conference in every sink call of both tests.
     */
    private final byte[] mainConf = ConfInstCodec.INSTANCE.encode(new ConfInstInfo(1, 0));

    @Test
    public void reloadRecreatesMeetingScreen() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity before = controller.get();
        ZmMeetingUISink.INSTANCE.OnConfStatusChanged(mainConf, 323, 0);
        assertTrue(ConfAppHub.INSTANCE.isReloading());
        ZmMeetingUISink.INSTANCE.OnConfStatusChanged(mainConf, 324, 0);
        // The rebuild is posted, so a second of main-looper time passes before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!ConfAppHub.INSTANCE.isReloading());
        // The controller follows the recreated activity, so its current instance differs from the
        // one captured before the reload.
        assertNotSame(before, controller.get());
        controller.destroy();
    }

    @Test
    public void otherScreenInFrontIsClosedOnReload() {
        ActivityController<ZmConfActivity> conf = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ActivityController<com.belrozo.videobox.SimpleActivity> other =
                Robolectric.buildActivity(com.belrozo.videobox.SimpleActivity.class).setup();
        ZmMeetingUISink.INSTANCE.OnConfStatusChanged(mainConf, 324, 0);
        // No idle runs before this check: the front activity is already finishing when the sink
        // call returns.
        assertTrue(other.get().isFinishing());
        // The activities are destroyed in reverse order of creation, the top screen first.
        other.destroy();
        conf.destroy();
    }
}
