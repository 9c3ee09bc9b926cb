/*
 * Checks that an AI dialog fragment built on the shared base registers under its dialog type in
 * the dialog manager while shown, and that a conversion of the meeting closes it and drops that
 * registration. A minimal subclass is shown on a real meeting activity. The UI layer view model
 * from the provider is then told that the meeting converted, and the main looper is run so the
 * removal is done before the checks.
 */
package us.zoom.aicplus.conf.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.belrozo.videobox.conference.ui.ZmConfActivity;

import us.zoom.aicplus.conf.data.AicDialogFragmentType;
import us.zoom.aicplus.conf.viewmodel.AicPlusMeetingUiLayerViewModel;
import us.zoom.proguard.AicDialogManager;
import us.zoom.proguard.AicViewModelProvider;
import us.zoom.proguard.MeetingUiLayerState;

@RunWith(RobolectricTestRunner.class)
public class ZmAicBaseDialogFragmentTest {

    /**
     * Minimal subclass whose dialog type is the key the manager is checked under.
     */
    public static class PracticeNotice extends ZmAicBaseDialogFragment {
        @Override
        protected AicDialogFragmentType getDialogType() {
            return AicDialogFragmentType.ZmAicPracticeSessionStartDialogFragment;
        }

        @Override
        protected Dialog buildDialog(Bundle savedInstanceState) {
            // No dialog is built; the test looks only at the fragment's registration and its
            // removal.
            return null;
        }
    }

    @Test
    public void aicDialogIsRegisteredWhileShownAndClosesWhenTheMeetingConverts() {
        ActivityController<ZmConfActivity> screen = Robolectric.buildActivity(ZmConfActivity.class).setup();
        ZmConfActivity conf = screen.get();
        // showNow commits the fragment at once, so the manager can be checked without running the
        // looper.
        new PracticeNotice().showNow(conf.getSupportFragmentManager(), "practice");
        assertNotNull(AicDialogManager.getInstance().getDialog(AicDialogFragmentType.ZmAicPracticeSessionStartDialogFragment));

        AicViewModelProvider.getInstance().get(conf, AicPlusMeetingUiLayerViewModel.class)
                .onConversionModeChanged(MeetingUiLayerState.ConversionMode.CONVERTED);
        // Runs pending main-thread work so the fragment removal is done before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(conf.getSupportFragmentManager().findFragmentByTag("practice"));
        // Closing removes both the fragment, looked up by its tag, and the manager's entry for its
        // type.
        assertNull(AicDialogManager.getInstance().getDialog(AicDialogFragmentType.ZmAicPracticeSessionStartDialogFragment));
        screen.destroy();
    }
}
