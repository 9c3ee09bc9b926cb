/*
 * Opens the caller-ID details page the way the app does: a caller fragment in a host activity asks
 * the page to show, and the intent started is launched as a SimpleActivity. open checks the title
 * and lays the list out so its rows exist as children; value reads a row's value text. One item
 * gives four rows, the fourth reading "--"; type 3 gives one row, the number.
 */
package us.zoom.zphone.zpbx.ui;

import static org.junit.Assert.assertEquals;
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

import us.zoom.proguard.PBXCallerDetailInfoItem;
import us.zoom.videomeetings.R;

/** The caller-ID details page lists what is known about the number, or only the number for type 3. */
@RunWith(RobolectricTestRunner.class)
public class PBXCallerIDMoreInfoFragmentTest {

    private RecyclerView open(PBXCallerDetailInfoItem item) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        // commitNow attaches the fragment at once, so show can start an activity from it.
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PBXCallerIDMoreInfoFragment.Companion.show(caller, 1, item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // Idling the main looper lets the page's fragment and list adapter finish setting up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item.getTitle(), ((TextView) page.findViewById(R.id.zm_top_bar_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerView_detail_info);
        // Without a measure and layout pass the RecyclerView creates no child views and getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String value(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtCallerIdDetailValue)).getText().toString();
    }

    @Test
    public void detailsOfACallerId() {
        RecyclerView list = open(new PBXCallerDetailInfoItem("Main line", 1, "+1 555 0100", false, true, "Voice", ""));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("+1 555 0100", value(list, 0));
        assertEquals("Toll-free", value(list, 1));
        assertEquals("Voice", value(list, 2));
        assertEquals("--", value(list, 3));
    }

    @Test
    public void typeThreeShowsOnlyTheNumber() {
        RecyclerView list = open(new PBXCallerDetailInfoItem("Shared", 3, "+1 555 0199", true, false, "Voice", "Desk"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+1 555 0199", value(list, 0));
    }
}
