/*
 * Shows action sheets in a ZMActivity built for each test and inspects them through its fragment
 * manager. The tests cover the title and rows a sheet renders, a tap that reports the item and
 * dismisses the sheet, the title bar hidden when there is no title or message, the rule for a
 * second sheet under one tag, and safeShow after state is saved. Each show is followed by idle so
 * transactions posted to the main looper have run.
 */
package us.zoom.prism.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.proguard.ActionSheetItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The action sheet shows its title and rows; a tap hands the row to the listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZMPrismActionSheetFragmentTest {
    private ActivityController<ZMActivity> controller;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // setup brings the activity to resumed, so fragments can be committed until a test pauses
        // and stops it.
        controller = Robolectric.buildActivity(ZMActivity.class).setup();
        fm = controller.get().getSupportFragmentManager();
    }

    /** The sheet is abstract and no screen of the tree extends it yet. */
    public static class Sheet extends ZMPrismActionSheetFragment {
    }

    /**
     * A new Sheet on every call, so identity checks compare separate instances.
     */
    private static ZMPrismActionSheetFragment sheet() {
        return new Sheet();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnARowHandsItOnAndClosesTheSheet() {
        ZMPrismActionSheetFragment sheet = sheet();
        ActionSheetItem leave = new ActionSheetItem("Leave conversation");
        // Action 3 and the destructive flag are later checked against the listener's item and the
        // row colour.
        leave.setAction(3);
        leave.setDestructive(true);
        List<ActionSheetItem> clicked = new ArrayList<>();
        sheet.setTitle("Conversation");
        sheet.setItems(Arrays.asList(leave, new ActionSheetItem("Cancel")));
        sheet.setItemClickListener(clicked::add);
        sheet.safeShowNow(fm, "sheet");
        idle();

        View root = sheet.requireView();
        assertEquals("Conversation", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.titleBar).getVisibility());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // No frame lays out the list here, so it is measured and laid out by hand to bind its
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        View row = list.getChildAt(0);
        TextView action = row.findViewById(R.id.action);
        assertEquals("Leave conversation", action.getText().toString());
        assertEquals(root.getContext().getColor(R.color.zm_prism_destructive_text_color), action.getCurrentTextColor());

        // The listener receives the item itself, with action 3, and the sheet is dismissed, so its
        // tag finds nothing.
        row.performClick();
        idle();
        assertEquals(1, clicked.size());
        assertEquals(3, clicked.get(0).getAction());
        assertNull(fm.findFragmentByTag("sheet"));
    }

    @Test
    public void withoutTitleOrMessageTheTitleBarIsHidden() {
        ZMPrismActionSheetFragment sheet = sheet();
        sheet.setItems(Arrays.asList(new ActionSheetItem("Cancel")));
        sheet.safeShowNow(fm, "sheet");
        idle();
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.titleBar).getVisibility());
    }

    @Test
    public void aSecondSheetUnderOneTagShowsOnlyWhenAskedToReplace() {
        ZMPrismActionSheetFragment first = sheet();
        first.safeShowNow(fm, "sheet");
        // Without the replace flag, a sheet whose tag is taken is not added, so the first remains.
        sheet().safeShowNow(fm, "sheet");
        idle();
        assertSame(first, fm.findFragmentByTag("sheet"));

        ZMPrismActionSheetFragment third = sheet();
        // Passing true removes the earlier sheet and gives the tag to the new one.
        third.safeShowNow(fm, "sheet", true);
        idle();
        assertSame(third, fm.findFragmentByTag("sheet"));
        assertFalse(first.isAdded());
    }

    @Test
    public void nothingIsShownAfterTheActivitySavedItsState() {
        // Pausing and stopping saves the fragment manager's state; safeShow then adds nothing and
        // does not throw.
        controller.pause().stop();
        ZMPrismActionSheetFragment sheet = sheet();
        sheet.safeShow(fm, "sheet");
        idle();
        assertNull(fm.findFragmentByTag("sheet"));
        assertTrue(fm.isStateSaved());
    }
}
