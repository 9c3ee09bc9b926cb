package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.ConfActivityHolder;
import us.zoom.proguard.ConfInstCodec;
import us.zoom.proguard.ConfInstInfo;
import us.zoom.videomeetings.R;

/** The meeting screen: the engine opens it for a started or joined conference, and the user leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ZmConfActivityTest {
    private final byte[] mainConf = ConfInstCodec.INSTANCE.encode(new ConfInstInfo(1, 0));

    @Test
    public void engineOpensMeetingScreenAndLeaveClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The engine reports the conference's launch parameters (as it does after a start or join request).
        ZmMeetingUISink.INSTANCE.OnLaunchConfParamReady(mainConf);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ZmConfActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ZmConfActivity> confController = Robolectric.buildActivity(ZmConfActivity.class, started).setup();
        ZmConfActivity conf = confController.get();
        assertSame(conf, ConfActivityHolder.currentActivity());
        conf.findViewById(R.id.btnLeaveConf).performClick();
        assertTrue(conf.isFinishing());
        assertNull(ConfActivityHolder.currentActivity());
        confController.destroy();  // the engine's sinks outlive a test: the screen stops listening
    }

    @Test
    public void engineAskingToLeaveClosesMeetingScreen() {
        ActivityController<ZmConfActivity> controller = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmMeetingUISink.INSTANCE.OnPTAskToLeave(mainConf, 0);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
