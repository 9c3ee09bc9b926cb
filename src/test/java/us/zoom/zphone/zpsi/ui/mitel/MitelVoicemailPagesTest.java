/*
 * Opens the voicemail list page from a fragment, taps the first message and checks the detail
 * page, reusing MitelVoicemailListTest's shadows for the engine. openNext takes the intent a
 * screen tried to start and builds a new SimpleActivity from it, so each page is driven from its
 * predecessor's start request. The list is polled until its adapter fills, then laid out so the
 * first row has a view holder before it is clicked. Both pages are destroyed at the end.
 */
package us.zoom.zphone.zpsi.ui.mitel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.zoom.prism.emptystate.ZMPrismEmptyStateView;
import us.zoom.videomeetings.R;

/** The voicemail page lists the engine's messages; a tapped row opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MitelVoicemailListTest.Module.class, MitelVoicemailListTest.Service.class, MitelVoicemailListTest.Lists.class})
public class MitelVoicemailPagesTest {
    private static ActivityController<SimpleActivity> openNext(FragmentActivity from) {
        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // removes and returns the oldest one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Building from the captured intent lets the page read the extras its caller put there.
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void voicemailListOpensTheTappedMessage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        // commitNow attaches the caller fragment immediately, so show can use it at once.
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        MitelVoicemailFragment.show(caller);
        ActivityController<SimpleActivity> listPage = openNext(host);

        RecyclerView list = listPage.get().findViewById(R.id.voicemailRecyclerView);
        // The list's diff runs off the main thread; its result is posted back to it.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            // Up to 200 rounds of 10 ms, about two seconds, stopping as soon as a row arrives; the
            // sleep lets background work finish and the idle delivers its posted result.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without measure and layout the RecyclerView creates no view holders, so the lookup by
        // position would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is m1 from the full list, so the detail page is expected to name Caller m1.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();

        ActivityController<SimpleActivity> detailPage = openNext(listPage.get());
        assertEquals("Caller m1", ((TextView) detailPage.get().findViewById(R.id.tvUserName)).getText().toString());
        ZMPrismEmptyStateView empty = detailPage.get().findViewById(R.id.emptyView);
        assertEquals("No transcription", empty.getCopy().toString());
        // Pages are destroyed in the reverse order of opening.
        detailPage.pause().stop().destroy();
        listPage.pause().stop().destroy();
    }
}
