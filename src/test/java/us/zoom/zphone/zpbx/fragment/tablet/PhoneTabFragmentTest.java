/*
 * Drives the right pane of the tablet phone tab with route results. Each bundle carries an action;
 * an open bundle also carries the page class name, a returnable flag and extra arguments. The
 * results are set under one key on the fragment manager the tab returns for type 2. The looper is
 * idled after each one so the listener runs before each check.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pages open and close the tablet phone tab's right pane through its route result. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTabFragmentTest {
    /**
     * The route builds pages from their class names, so these are public static classes with the
     * default constructor.
     */
    public static class PageA extends Fragment {}

    public static class PageB extends Fragment {}

    /**
     * group_id is passed along and is expected to show up in the opened page's arguments.
     */
    private static Bundle open(Class<?> page, boolean returnable) {
        Bundle bundle = new Bundle();
        bundle.putString("route_action", "fragment_route_open");
        bundle.putString("route_classname", page.getName());
        bundle.putBoolean("fragment_route_args_returnable", returnable);
        bundle.putString("group_id", "g1");
        return bundle;
    }

    @Test
    public void returnablePageClosesBackToThePageBefore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhoneTabFragment tab = new PhoneTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.getFragmentManagerByType(2).setFragmentResult("tablet_phone_fragment_route", open(PageA.class, false));
        shadowOf(Looper.getMainLooper()).idle();
        // PageB opens over PageA as a returnable page.
        tab.getFragmentManagerByType(2).setFragmentResult("tablet_phone_fragment_route", open(PageB.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PageB.class, tab.getDetailFragment().getClass());
        assertEquals("g1", tab.getDetailFragment().requireArguments().getString("group_id"));

        Bundle close = new Bundle();
        close.putString("route_action", "fragment_route_close");
        tab.getFragmentManagerByType(2).setFragmentResult("tablet_phone_fragment_route", close);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the returnable PageB brings back the page before it.
        assertEquals(PageA.class, tab.getDetailFragment().getClass());

        tab.getFragmentManagerByType(2).setFragmentResult("tablet_phone_fragment_route", close);
        shadowOf(Looper.getMainLooper()).idle();
        // A second close leaves the pane empty.
        assertNull(tab.getDetailFragment());
    }
}
