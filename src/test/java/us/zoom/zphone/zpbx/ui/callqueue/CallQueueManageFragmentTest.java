/*
 * Starts the call-queue page from a bare host activity, launches the intent it records as a
 * SimpleActivity, and checks that the container holds exactly one web view while the progress bar
 * shows. Reporting progress 100 through the web view's progress listener must hide the bar.
 */
package us.zoom.zphone.zpbx.ui.callqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The call-queue page opens as the phone module's web page and shows its progress until the page has loaded. */
@RunWith(RobolectricTestRunner.class)
public class CallQueueManageFragmentTest {

    @Test
    public void opensTheCallQueueWebPageWithProgress() {
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The page appears only after the recorded intent is launched as its own activity.
        CallQueueManageFragment.showInActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        SimpleActivity page = controller.get();
        // Idling lets posted fragment work add the web view before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = page.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        ZmSafeWebView webView = (ZmSafeWebView) container.getChildAt(0);
        View progress = page.findViewById(R.id.cqProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Calls the listener directly with the view and 100, as a finished load would report.
        webView.getProgressListener().invoke(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        controller.destroy();
    }
}
