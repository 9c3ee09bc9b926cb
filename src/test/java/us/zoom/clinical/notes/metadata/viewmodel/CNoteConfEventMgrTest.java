package us.zoom.clinical.notes.metadata.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.Unit;

/** The meeting's clinical-note panel: show/hide and the save result reach the screen that collects them. */
@RunWith(RobolectricTestRunner.class)
public class CNoteConfEventMgrTest {

    @Test
    public void panelStateAndSaveResultReachTheStartedScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        List<Boolean> shown = new ArrayList<>();
        List<Boolean> saved = new ArrayList<>();
        CNoteConfEventMgr.INSTANCE.collectShowOrHideCNoteMetadataUI(activity, show -> {
            shown.add(show);
            return Unit.INSTANCE;
        });
        CNoteConfEventMgr.INSTANCE.collectShowSaveResultToast(activity, ok -> {
            saved.add(ok);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        CNoteConfEventMgr.INSTANCE.dispatchShowState(true);
        CNoteConfEventMgr.INSTANCE.dispatchSaveResult(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), shown);
        assertEquals(List.of(false), saved);

        // Stopped screens don't collect: a value sent meanwhile is not delivered later.
        controller.pause().stop();
        CNoteConfEventMgr.INSTANCE.dispatchShowState(false);
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), shown);

        // Once the screen is gone its view model leaves the hub, and nothing is sent to it.
        controller.pause().stop().destroy();
        assertEquals(0, us.zoom.proguard.ViewModelHub.getInstance().getViewModelsOf(CNoteConfViewModel.class).size());
    }
}
