/*
 * Checks the save-result tip dialog's timing and its single-instance rule. A full-storage result
 * shows a titled tip that closes itself after two seconds, and a second show while it is up
 * returns null instead of stacking another dialog. Time is advanced by idling the Robolectric main
 * looper, and the fragment is looked up by its tag to see whether it is still present.
 */
package us.zoom.feature.annotate.savedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.component.sdk.annotatedef.def.AnnoSaveResultType;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class AnnoSavePageResultDialogTest {

    @Test
    public void fullStorageTipStaysTwoSecondsAndASecondShowIsRefusedMeanwhile() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        AnnoSavePageResultDialog dialog = AnnoSavePageResultDialog.show(activity.getSupportFragmentManager(), AnnoSaveResultType.ERROR_FULL);
        assertNotNull(dialog);
        TextView title = dialog.requireView().findViewById(R.id.id_wb_dialog_title);
        assertEquals("Not enough storage to save the annotations", title.getText().toString());
        // show returns null while the first tip is up, even for a different result type.
        assertNull(AnnoSavePageResultDialog.show(activity.getSupportFragmentManager(), AnnoSaveResultType.SAVE_SUCCESS));

        // At 1.5 s the tip is still there; another 0.5 s reaches the 2 s mark, when it has removed
        // itself.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AnnoSavePageResultDialog"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnnoSavePageResultDialog"));
    }
}
