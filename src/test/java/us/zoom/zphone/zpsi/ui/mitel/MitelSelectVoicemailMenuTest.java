/*
 * Shows the voicemail select context menu from a bare fragment activity and checks its four
 * entries and the action handed back for the last one. The listener lambda records each action
 * into chosen. The main looper is idled so the dialog's view exists, then the fourth row is
 * clicked through the list and exactly one action is expected.
 */
package us.zoom.zphone.zpsi.ui.mitel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The voicemail select menu offers all, none, read and unread, and hands the chosen action to its listener. */
@RunWith(RobolectricTestRunner.class)
public class MitelSelectVoicemailMenuTest {
    @Test
    public void choosingUnreadHandsItsAction() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        List<Integer> chosen = new ArrayList<>();
        MitelSelectVoicemailContextMenuDialog menu = MitelSelectVoicemailContextMenuDialog.Companion.newInstance(activity,
                activity.getSupportFragmentManager(), (view, action) -> chosen.add(action));
        // The dialog's view is created through the fragment manager on the main looper;
        // requireView would throw before this idle.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = menu.requireView().findViewById(R.id.menu_list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Unread", list.getAdapter().getItem(3).toString());
        // The row view comes from the adapter so the click carries a real view; position 3 is the
        // Unread row.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // The click at position 3 hands action 4 to the listener.
        assertEquals(List.of(4), chosen);
    }
}
