/*
 * Robolectric tests that show ZMPrismToast over a newly built ZMActivity. Each toast is judged by
 * isShowing, by how many views in the window's decor tree carry its text, and by the dismiss event
 * codes collected in the dismissed list. Time passes only when a test idles the main looper's
 * clock.
 */
package us.zoom.prism.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Toasts show over the window, go after their time, and queue at most three. */
@RunWith(RobolectricTestRunner.class)
public class ZMPrismToastTest {
    private ZMActivity activity;
    /**
     * Filled by the callback that toast() installs. JUnit makes a new test instance for each test
     * method, so each test starts with this list empty.
     */
    private final List<Integer> dismissed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
    }

    /**
     * Every toast made here appends its dismiss events to dismissed; onShown is left empty because
     * no test checks it.
     */
    private ZMPrismToast toast(String text) {
        ZMPrismToast toast = ZMPrismToast.create(activity, text);
        toast.addCallback(new ZMPrismBaseToast.BaseCallback<ZMPrismToast>() {
            @Override
            public void onShown(ZMPrismToast t) {
            }

            @Override
            public void onDismissed(ZMPrismToast t, int event) {
                dismissed.add(event);
            }
        });
        return toast;
    }

    private int shownWithText(String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList<View>, hence the cast through ArrayList<?>; the
        // list really is an ArrayList, so the cast holds at run time.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void showsTheMessageAndGoesAfterTheLongDuration() {
        ZMPrismToast toast = toast("Link copied");
        toast.show();
        assertTrue(toast.isShowing());
        assertEquals(1, shownWithText("Link copied"));

        // The toast is still up at 3400 ms and gone by 3600 ms, so the long duration ends between
        // the two; a timeout reports event 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertTrue(toast.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(toast.isShowing());
        assertEquals(0, shownWithText("Link copied"));
        assertEquals(List.of(1), dismissed);
    }

    @Test
    public void theCloseButtonDismissesAtOnce() {
        ZMPrismToast toast = toast("Recording saved");
        toast.setCloseButtonVisible(true);
        toast.setDuration(-2);
        toast.showAtTop();
        // The click dismisses the toast without idling the looper and reports event 2.
        View close = ((ViewGroup) toast.getToastView()).findViewById(R.id.prismToastClose);
        close.performClick();
        assertFalse(toast.isShowing());
        assertEquals(List.of(2), dismissed);
    }

    @Test
    public void aFourthToastPushesOutTheOldest() {
        ZMPrismToast first = toast("one");
        first.show();
        toast("two").show();
        toast("three").show();
        toast("four").show();
        // Only the first toast is dismissed, with event 3, so the second and third stay on screen.
        assertFalse(first.isShowing());
        assertEquals(List.of(3), dismissed);
        assertEquals(1, shownWithText("four"));
    }

    @Test
    public void anEqualToastIsNotShownTwiceWhenDuplicatesAreRefused() {
        // With false passed, a second toast of equal text stays hidden.
        toast("Muted").showAtTop(false);
        ZMPrismToast again = toast("Muted");
        again.showAtTop(false);
        assertFalse(again.isShowing());
        assertEquals(1, shownWithText("Muted"));
    }
}
