/*
 * Builds the conference activity, shows the sub-chat member sheet for "group-1" and "Alex" through
 * its static show, and finds the sheet by its tag after idling. The test checks the header and
 * lays the menu list out by hand so its first row exists. It then checks that row's label and
 * disabled destructive color. A click on the row leaves the sheet up, Cancel removes it, and the
 * activity is destroyed at the end.
 */
package com.belrozo.videobox.chat.external.meetingchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/**
 * A sub-chat member's sheet: it names the member and offers removal, greyed and without effect while
 * the meeting doesn't let participants change sub-chats (the engine's stand-in says it doesn't).
 */
@RunWith(RobolectricTestRunner.class)
public class SubgroupMemberActionSheetTest {
    @Test
    public void removalNotAllowedStaysGreyAndCancelCloses() {
        ActivityController<ZmConfActivity> confController = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity conf = confController.get();
        FragmentManager fm = conf.getSupportFragmentManager();
        SubgroupMemberActionSheet.show(fm, "group-1", "Alex", 16778240L);
        shadowOf(Looper.getMainLooper()).idle();
        // show registers the sheet under the tag "SubgroupMemberActionSheet", and the later null
        // check uses the same tag.
        SubgroupMemberActionSheet sheet = (SubgroupMemberActionSheet) fm.findFragmentByTag("SubgroupMemberActionSheet");
        View root = sheet.requireView();
        assertEquals("Alex", ((TextView) root.<TextView>findViewById(R.id.header)).getText().toString());

        RecyclerView list = root.findViewById(R.id.menuList);
        // A RecyclerView creates its rows only after measure and layout. Without these calls
        // findViewHolderForAdapterPosition(0) returns null. measure(0, 0) passes UNSPECIFIED
        // specs, and layout then gives 1080 by 400 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        TextView remove = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Remove from group", remove.getText().toString());
        // The disabled destructive color is the greyed state the sheet shows while removal is not
        // allowed.
        assertEquals(conf.getColor(R.color.zm_v2_btn_desctructive_disabled), remove.getCurrentTextColor());

        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet still being found after the click and idle shows the click had no effect.
        assertNotNull(fm.findFragmentByTag("SubgroupMemberActionSheet"));

        root.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("SubgroupMemberActionSheet"));
        confController.destroy();  // the engine's sinks outlive a test: the screen stops listening
    }
}
