/*
 * Builds an avatar row for six people through AvatarRowController and reads back the text of each
 * child view in order.
 */
package us.zoom.zmsg.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.prism.avatar.group.ZMPrismAvatarRowView;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** An avatar row shows the first five people (a letter each while they have no picture) and "+N" for the rest. */
@RunWith(RobolectricTestRunner.class)
public class AvatarRowControllerTest {
    @Test
    public void showsTheFirstFivePeopleAndTheRestAsACount() {
        ZMPrismAvatarRowView row = new ZMPrismAvatarRowView(RuntimeEnvironment.getApplication());
        List<ZmBuddyMetaInfo> people = new ArrayList<>();
        // The lower-case "ann" checks that the letter shown is the upper-cased initial.
        for (String name : Arrays.asList("ann", "Bob", "Cy", "Dee", "Eve", "Fay")) {
            people.add(new ZmBuddyMetaInfo(name + "@x", name));
        }
        // The total passed is 9, not the six listed, and "+4" is 9 minus the five shown, so the
        // overflow count comes from that argument.
        new AvatarRowController(RuntimeEnvironment.getApplication(), row).showAvatarRow(people, 9);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            shown.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "+4"), shown);
    }
}
