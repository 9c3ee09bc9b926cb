/*
 * Builds the meeting activity and shows the live-transcription tip through its companion helper.
 * It finds the tip's message inside the activity's dynamicBottomTipLayer. After three seconds of
 * main-looper time, no fragment may remain under the tip's TAG and the layer must be empty, so
 * dismissal removes both the fragment and its view.
 */
package com.belrozo.videobox.view.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The live-transcription tip shows in the meeting screen's bottom tip layer for three seconds. */
@RunWith(RobolectricTestRunner.class)
public class LiveTranscriptEnabledTipTest {
    @Test
    public void tipShowsInBottomLayerThenGoes() {
        ActivityController<ZmConfActivity> confController = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity conf = confController.get();
        // The text is read right after show, with no looper idle, so the tip's view must already
        // be in the layer when show returns.
        LiveTranscriptEnabledTip.Companion.show(conf.getSupportFragmentManager());
        ViewGroup layer = conf.findViewById(R.id.dynamicBottomTipLayer);
        TextView message = layer.findViewById(R.id.txtMessage);
        assertEquals("Live transcription is on", message.getText().toString());

        // Idling exactly 3000 ms must run the tip's timed dismissal, so a timeout longer than
        // three seconds would fail the assertions below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(conf.getSupportFragmentManager().findFragmentByTag(LiveTranscriptEnabledTip.TAG));
        assertEquals(0, layer.getChildCount());
        confController.destroy();  // the engine's sinks outlive a test: the screen stops listening
    }
}
