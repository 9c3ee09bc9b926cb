/*
 * Checks when the pair-by-QR dialog asks the room service to start a scan, and what happens when
 * the service refuses. RoomService counts scanQRCode calls and returns scanStarts, which the test
 * sets before each show. It is registered in the service locator for the test and cleared after
 * it. The first show, with the scan accepted, must scan once across a pause and resume and leave
 * the dialog showing. After a dismiss, a second show with the scan refused must scan again and
 * leave no dialog behind.
 */
package us.zoom.zspaces.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.module.api.zr.IZmZRService;
import us.zoom.proguard.ServiceLocator3;

@RunWith(RobolectricTestRunner.class)
public class PairByQRFragmentTest {

    private static class RoomService implements IZmZRService {
        /**
         * What scanQRCode reports; the test sets it before each show.
         */
        boolean scanStarts;
        int scans;

        @Override
        public boolean scanQRCode(FragmentActivity activity, Fragment fragment,
                                  ActivityResultLauncher<Intent> launcher) {
            scans++;
            return scanStarts;
        }

        @Override
        public void handleScanResult(Fragment fragment, int resultCode, Intent data) {
        }
    }

    private final RoomService service = new RoomService();

    @After
    public void tearDown() {
        // Cleared after each test so the service registered here is not found by later tests.
        ServiceLocator3.getInstance().register(IZmZRService.class, null);
    }

    @Test
    public void scanStartsOncePerShowAndARefusedScanClosesTheDialog() {
        ServiceLocator3.getInstance().register(IZmZRService.class, service);
        ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();

        service.scanStarts = true;
        PairByQRFragment.show(activity, false);
        // A pause and resume after showing must not start a second scan, as the count of 1 below
        // shows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, service.scans);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PairByQRFragment"));

        // Dismissing first means the next show creates a new dialog, whose own scan brings the
        // count to 2.
        PairByQRFragment.dismissIfShowing(activity);
        ShadowLooper.idleMainLooper();
        service.scanStarts = false;
        PairByQRFragment.show(activity, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, service.scans);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PairByQRFragment"));
    }
}
