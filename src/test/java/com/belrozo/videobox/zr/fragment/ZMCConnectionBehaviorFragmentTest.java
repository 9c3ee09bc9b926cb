/*
 * Starts the meeting activity and asks the connection-behaviour fragment to show itself, which
 * starts SimpleActivity for a result. The test then builds that activity from the captured intent.
 * The page's recycler lists the behaviours as CheckedTextView rows. With policy 103 unset the
 * first row is checked. A click on the second row stores 1 in that policy and moves the check to
 * it. The back button finishes the page.
 */
package com.belrozo.videobox.zr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The room connection behaviour page: one behaviour is chosen, kept as policy 103, and back closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ZMCConnectionBehaviorFragmentTest {
    @Test
    public void choosingBehaviourKeepsPolicyAndBackCloses() {
        ActivityController<ZmConfActivity> confController = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity conf = confController.get();
        // show does not host the page itself; it starts an activity for a result, which the shadow
        // captures below.
        ZMCConnectionBehaviorFragment.Companion.show(conf, 1019);
        Intent intent = shadowOf(conf).getNextStartedActivityForResult().intent;
        assertEquals(SimpleActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the page is built here
        // as its own activity from the captured intent.
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.behaviorRecycler);
        // An explicit measure and layout make the recycler create its view holders, so row() can
        // find them by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // No value yet: the first behaviour (ask) is chosen.
        assertTrue(row(list, 0).isChecked());
        // queryIntPolicy reports failure while no value is stored, and in that unset state the
        // first row must be the checked one.
        assertFalse(ZMPolicyDataHelper.getInstance().queryIntPolicy(103).isSuccess());

        row(list, 1).performClick();
        // Idling lets any work the click posted run before the policy is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1), ZMPolicyDataHelper.getInstance().queryIntPolicy(103).getResult());
        // A second layout pass lets the recycler apply the change to its rows before their checked
        // states are read.
        list.layout(0, 0, 1080, 1920);
        assertTrue(row(list, 1).isChecked());
        assertFalse(row(list, 0).isChecked());

        page.findViewById(R.id.btnBack).performClick();
        // Back must finish the page activity, not just hide the list.
        assertTrue(page.isFinishing());
        confController.destroy();  // the engine's sinks outlive a test: the screen stops listening
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no attached holder, so
     * callers lay the list out first.
     */
    private static CheckedTextView row(RecyclerView list, int position) {
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
