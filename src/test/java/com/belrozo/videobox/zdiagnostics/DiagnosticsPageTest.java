/*
 * Opens SimpleActivity with ZmDiagnosticsFragment named in its fragment-path extra. It checks that
 * the fragment is hosted and that DiagnosticPageCallUi holds a DiagnosticsPageViewModel as its
 * page. After the activity is paused, stopped and destroyed, the page must be null again, so the
 * page holder follows the screen's lifetime.
 */
package com.belrozo.videobox.zdiagnostics;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.zdiagnostics.data.ZmDiagnosticsFragment;
import com.belrozo.videobox.zdiagnostics.viewmodel.DiagnosticsPageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The diagnostics page is the engine's diagnostics page while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsPageTest {
    @Test
    public void pageTakesTheEnginesFilesWhileShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT_PATH, ZmDiagnosticsFragment.class.getName());
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        // get(0) expects the diagnostics fragment to be the first fragment the activity's manager
        // holds.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof ZmDiagnosticsFragment);
        assertTrue(DiagnosticPageCallUi.INSTANCE.getPage() instanceof DiagnosticsPageViewModel);
        // The activity goes through pause and stop before destroy, following the usual lifecycle
        // order; only after destroy must the page be cleared.
        controller.pause().stop().destroy();
        assertNull(DiagnosticPageCallUi.INSTANCE.getPage());
    }
}
