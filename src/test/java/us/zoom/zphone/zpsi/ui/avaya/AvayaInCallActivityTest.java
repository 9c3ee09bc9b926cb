/*
 * Opens the in-call activity with the call manager's static lookups replaced by the Calls shadow,
 * and follows the merge flow. A recursive view search finds the merge button by its text. Clicking
 * it and idling the main looper brings up a picker dialog, whose list must offer only the call
 * that is not current, labelled with its peer number. Picking that entry is expected to end in a
 * toast, after which the activity is taken through pause, stop and destroy.
 */
package us.zoom.zphone.zpsi.ui.avaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.proguard.MergeCallListItem;
import us.zoom.zphone.server.CmmSIPCallManager;

/** The Avaya in-call screen offers the other call for a merge; without a conference controller the merge fails with a message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AvayaInCallActivityTest.Calls.class)
public class AvayaInCallActivityTest {
    /** The engine holds calls c1 (current) and c2. */
    @Implements(CmmSIPCallManager.class)
    public static class Calls {
        @Implementation
        protected static String getCurrentCallIdImpl() {
            return "c1";
        }

        @Implementation
        protected static String[] getCallIdsImpl() {
            return new String[] {"c1", "c2"};
        }

        @Implementation
        protected static String getPeerNumberImpl(String callId) {
            // The number is a fixed prefix plus the id without its first character, so c2 yields a
            // number ending in 2, the label the dialog check expects.
            return "+1555000" + callId.substring(1);
        }
    }

    /**
     * Depth-first search from view for a Button whose text equals text; the first match in child
     * order wins, and null means none was found.
     */
    private static Button button(View view, String text) {
        // contentEquals compares against the CharSequence from getText, which need not be a
        // String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mergeOffersTheOtherCall() {
        // setup() runs create, start, post-create, resume and visible, so the decor view holds the
        // screen's buttons before the search.
        ActivityController<AvayaInCallActivity> controller = Robolectric.buildActivity(AvayaInCallActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        Button merge = button(root, "Merge calls");
        assertNotNull(merge);
        assertTrue(merge.isEnabled());

        merge.performClick();
        // Idling runs any work the click posted, so the dialog exists before ShadowDialog is asked
        // for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Of c1 and c2 the current call c1 is left out, leaving one entry.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("+15550002", ((MergeCallListItem) list.getAdapter().getItem(0)).getLabel());

        // performItemClick with a null view still calls the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("These calls can't be merged", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
