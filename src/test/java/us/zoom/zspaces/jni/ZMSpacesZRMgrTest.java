/*
 * Tests how the spaces room manager handles engine callbacks: showing and hiding the room sheet,
 * showing a toast from a proto, and deferring the local assets page while the front activity is
 * finishing. RoomService records assets-page requests and is registered in the service locator
 * only by the test that needs it. The registration is cleared after every test. Each engine call
 * is followed by idling the main looper so any UI work it posted has run before the checks.
 */
package us.zoom.zspaces.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import us.zoom.module.api.zr.IZmZRService;
import us.zoom.proguard.ServiceLocator3;
import us.zoom.proguard.ZMSpacesTaskHolder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zspaces.protos.ZSpacesProtos;
import us.zoom.zspaces.view.ZRCFragment;

@RunWith(RobolectricTestRunner.class)
public class ZMSpacesZRMgrTest {

    /** A room module that records the pages the engine asks it to show. */
    private static class RoomService implements IZmZRService {
        /**
         * Each entry joins show, url and page with spaces, the form the last assertion compares
         * against.
         */
        final List<String> shown = new ArrayList<>();

        @Override
        public boolean scanQRCode(androidx.fragment.app.FragmentActivity activity, androidx.fragment.app.Fragment fragment,
                                  androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher) {
            // Every scan is refused; none of these tests scans.
            return false;
        }

        @Override
        public void handleScanResult(androidx.fragment.app.Fragment fragment, int resultCode, android.content.Intent data) {
        }

        @Override
        public void onShowLocalAssetsUI(boolean show, String url, int page) {
            shown.add(show + " " + url + " " + page);
        }
    }

    private final RoomService service = new RoomService();

    @After
    public void tearDown() {
        // The room service slot is set back to null after each test, so a service registered by
        // one test is not found by the next.
        ServiceLocator3.getInstance().register(IZmZRService.class, null);
    }

    @Test
    public void roomSheetLoadsTheEnginesPageAndClosesWhenTheEngineHidesIt() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The sheet is opened for page 8, the same page later hidden through the manager.
        ZRCFragment.show(activity, "https://rooms.example.invalid/claim", 8);
        ShadowLooper.idleMainLooper();
        ZRCFragment sheet = ZRCFragment.findInstance(activity.getSupportFragmentManager());
        assertNotNull(sheet);
        WebView web = findWeb(sheet);
        // Robolectric's WebView shadow records the last URL passed to loadUrl instead of loading
        // it.
        assertEquals("https://rooms.example.invalid/claim", shadowOf(web).getLastLoadedUrl());

        // Hiding page 8 is expected to remove the sheet once the looper runs.
        ZMSpacesZRMgr.getInstance().onShowLocalAssetsUI(false, "", 8);
        ShadowLooper.idleMainLooper();
        assertNull(ZRCFragment.findInstance(activity.getSupportFragmentManager()));
    }

    private static WebView findWeb(ZRCFragment sheet) {
        android.view.ViewGroup container = sheet.requireView().findViewById(us.zoom.videomeetings.R.id.contentContainer);
        // The WebView is read as the first child of the sheet's content container; a different
        // first child fails the cast.
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void engineToastShowsItsCustomText() {
        // With isCustomMsg set, the toast is expected to show the custom message as given.
        byte[] toast = ZSpacesProtos.SpaceToast.newBuilder().setIsCustomMsg(true).setCustomMsg("Paired with Room 4").build().toByteArray();
        ZMSpacesZRMgr.getInstance().onShowToast(toast);
        ShadowLooper.idleMainLooper();
        assertEquals("Paired with Room 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assetsPageWaitsWhileTheFrontScreenIsClosingAndGivesUpAfterFiveRetries() {
        ServiceLocator3.getInstance().register(IZmZRService.class, service);
        // The finished activity is the front screen that is closing when the request arrives.
        ZMActivity closing = Robolectric.buildActivity(ZMActivity.class).setup().get();
        closing.finish();
        ZMSpacesZRMgr.getInstance().onShowLocalAssetsUI(true, "https://rooms.example.invalid/a", 3);
        // The pending task is keyed by name and page. After 4 s of main-looper time it is still
        // queued for page 3, and after 2 s more it is gone.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ZMSpacesTaskHolder.getInstance().hasTask("showLocalAssetsUI_3"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(ZMSpacesTaskHolder.getInstance().hasTask("showLocalAssetsUI_3"));
        // While the front screen was closing, no page reached the service.
        assertEquals(0, service.shown.size());

        // A new, live activity becomes the front screen.
        Robolectric.buildActivity(ZMActivity.class).setup();
        // With a live front screen the request reaches the service at once, with no idle, in the
        // form RoomService records.
        ZMSpacesZRMgr.getInstance().onShowLocalAssetsUI(true, "https://rooms.example.invalid/a", 3);
        assertEquals(List.of("true https://rooms.example.invalid/a 3"), service.shown);
    }
}
