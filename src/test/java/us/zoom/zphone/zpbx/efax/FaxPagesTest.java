/*
 * Opens the fax notes sheet, the fax details page and the transmission report page against three
 * shadows. FaxEngine records the add-note, delete and report requests in static lists. FaxData
 * answers any fax id with one fixed incoming fax, whose note appears once noteStored is set.
 * Engine replies are fed through IPBXFaxEventSinkUI's singleton, and pages opened via
 * SimpleActivity.show are built from the intent it starts.
 */
package us.zoom.zphone.zpbx.efax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.prism.text.textfield.ZMPrismTextField;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManagerTest;
import us.zoom.zphone.zpbx.ui.efax.view.FaxDetailsFragment;
import us.zoom.zphone.zpbx.ui.efax.view.FaxNoteFragment;
import us.zoom.zphone.zpbx.ui.efax.view.FaxTransmissionReportFragment;
import start.AppStarter;

/** The fax pages: a fax's notes sheet, and its details page (what it shows, deleting it). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CmmChatMailManagerTest.Module.class, FaxPagesTest.FaxEngine.class, FaxPagesTest.FaxData.class})
public class FaxPagesTest {
    // Requests the pages sent to the engine: notes as "faxId: note" strings, fax ids and report
    // ids. They are static, so each test clears the one it asserts on.
    static final List<String> added = new ArrayList<>();
    static final List<String> deleted = new ArrayList<>();
    static final List<String> reportsAsked = new ArrayList<>();
    // Whether FaxData's fax carries the note; a test sets it to show that the engine has stored
    // the note.
    static boolean noteStored;

    @Implements(PBXFaxService.class)
    public static class FaxEngine {
        @Implementation
        protected boolean requestAddNoteImpl(long handle, String faxId, String note) {
            added.add(faxId + ": " + note);
            // Each request succeeds at once; replies come only when a test calls the event sink.
            return true;
        }

        @Implementation
        protected boolean requestSyncNoteImpl(long handle, String faxId) {
            return true;
        }

        @Implementation
        protected boolean requestDownloadTransmissionReportImpl(long handle, byte[] param) throws Exception {
            // The request arrives as proto bytes, and only the report id is kept.
            reportsAsked.add(PhoneProtos.CmmFaxDownloadTransReportParamProto.parseFrom(param).getTransmissionReportId());
            return true;
        }

        @Implementation
        protected boolean requestDeleteFaxImpl(long handle, List<String> faxIds, String reqId) {
            deleted.addAll(faxIds);
            return true;
        }
    }

    /** The engine's copy of fax f1: the note is on it once the engine stored it. */
    @Implements(PBXFaxDataService.class)
    public static class FaxData {
        @Implementation
        protected boolean isLocalDataLoadedImpl(long handle) {
            return true;
        }

        @Implementation
        protected byte[] getFaxHistoryItemByIDImpl(long handle, String id) {
            // Fixed details for whatever id is asked. The name, page count and report id are what
            // the pages and the report request are checked against.
            PhoneProtos.CmmFaxHistoryItemProto.Builder fax = PhoneProtos.CmmFaxHistoryItemProto.newBuilder()
                    .setId(id).setPeerNumber("+15550100").setPeerName("Front desk").setIsIncoming(true)
                    .setPageCount(3).setCanDelete(true).setTransmissionReportId("r1");
            if (noteStored) {
                fax.addNotes(PhoneProtos.CmmFaxNoteProto.newBuilder().setNoteId("n1").setFaxId(id).setContent("Please call back"));
            }
            return fax.build().toByteArray();
        }
    }

    // Depth-first search of the view tree for a TextView whose whole text equals text. The first
    // match in child order is returned, or null if there is none.
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void forgetFileProviderRoots() {
        // Runs before every test, so each test starts without the FileProvider roots AppStarter
        // kept from an earlier one.
        AppStarter.forgetFileProviderRoots();
    }

    @Test
    public void savedNoteGoesToTheEngineAndIsListedOnceAdded() {
        added.clear();
        // noteStored starts false, so the fax has no note until the engine is said to have stored
        // it.
        noteStored = false;
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        FaxNoteFragment.show(controller.get().getSupportFragmentManager(), "f1", FaxNoteFragment.ACTION_ADD);
        // show adds the sheet under FaxNoteFragment.TAG, which is how the test gets it back.
        FaxNoteFragment sheet = (FaxNoteFragment) controller.get().getSupportFragmentManager().findFragmentByTag(FaxNoteFragment.TAG);

        ZMPrismTextField field = sheet.requireView().findViewById(R.id.textField);
        field.getEditText().setText("Please call back");
        // The Save button is found by its label in the sheet's dialog window, not in the
        // activity's views.
        find(sheet.getDialog().getWindow().getDecorView(), "Save").performClick();
        // The note reaches the engine as soon as Save is pressed, before any reply.
        assertEquals(Collections.singletonList("f1: Please call back"), added);

        noteStored = true;
        // After the add-note-done event for f1, the sheet lists the note that FaxData now returns.
        IPBXFaxEventSinkUI.Companion.getInstance().OnAddNoteDone("f1", null, "r1", 0);
        // Idle so that work the event posted to the main looper has run before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = sheet.requireView().findViewById(R.id.listView);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(1, notes.getAdapter().getItemCount());
        controller.destroy();
    }

    @Test
    public void detailsShowTheFaxAndDeleteItAfterConfirming() {
        deleted.clear();
        noteStored = false;
        Application app = RuntimeEnvironment.getApplication();
        // show only starts an intent. The activity is built below from that intent, so the
        // fragment gets its fax id argument.
        SimpleActivity.show(app, FaxDetailsFragment.class.getName(), bundleOf("f1"), 0);
        Intent shown = shadowOf(app).getNextStartedActivity();
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, shown).setup();
        View page = controller.get().findViewById(android.R.id.content);
        assertEquals("Front desk", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        // "Front desk" comes from setPeerName, and "3 pages" from setPageCount(3).
        assertEquals("3 pages", ((TextView) page.findViewById(R.id.tvPageNumber)).getText().toString());

        page.findViewById(R.id.btDelete).performClick();
        // Delete first asks for confirmation: nothing reaches the engine until the dialog's
        // positive button is pressed.
        assertTrue(deleted.isEmpty());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle the main looper before checking, so anything the confirm click posted there has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("f1"), deleted);
        controller.destroy();
    }

    @Test
    public void transmissionReportIsDownloadedAndShown() throws Exception {
        reportsAsked.clear();
        Application app = RuntimeEnvironment.getApplication();
        SimpleActivity.show(app, FaxTransmissionReportFragment.class.getName(), bundleOf("f1"), 0);
        ActivityController<SimpleActivity> controller =
                Robolectric.buildActivity(SimpleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View page = controller.get().findViewById(android.R.id.content);
        // The title adds the peer name from FaxData to the fixed label.
        assertEquals("Transmission report: Front desk", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // Opening the page alone requests report r1, the fax's transmission report id.
        assertEquals(Collections.singletonList("r1"), reportsAsked);

        File picture = new File(app.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4x4 PNG, so the page has an image file it can decode from the report's local
            // path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Another fax's report, downloaded meanwhile, is not this page's.
        byte[] other = PhoneProtos.DownloadTransReportResponseProto.newBuilder().setResultCode(0)
                .setReport(PhoneProtos.CmmFaxTransReportProto.newBuilder().setId("r2").setLocalPath(picture.getPath()))
                .build().toByteArray();
        IPBXFaxEventSinkUI.Companion.getInstance().OnDownloadTransmissionReport(null, other);
        assertNull(((ImageView) page.findViewById(R.id.imgReport)).getDrawable());
        byte[] response = PhoneProtos.DownloadTransReportResponseProto.newBuilder().setResultCode(0)
                .setReport(PhoneProtos.CmmFaxTransReportProto.newBuilder().setId("r1").setLocalPath(picture.getPath()))
                .build().toByteArray();
        IPBXFaxEventSinkUI.Companion.getInstance().OnDownloadTransmissionReport(null, response);
        // The response for r1, the fax's own report, loads the picture into imgReport.
        assertNotNull(((ImageView) page.findViewById(R.id.imgReport)).getDrawable());
        controller.destroy();
    }

    @Test
    public void sharedReportIsOfferedWithoutExposingItsFilePath() throws Exception {
        List<Violation> exposed = new ArrayList<>();
        // File-URI exposure is reported to the exposed list instead of the default penalty.
        // Runnable::run as the executor runs the listener on the calling thread at once.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyListener(Runnable::run, exposed::add).build());
        Application app = RuntimeEnvironment.getApplication();
        SimpleActivity.show(app, FaxTransmissionReportFragment.class.getName(), bundleOf("f1"), 0);
        ActivityController<SimpleActivity> controller =
                Robolectric.buildActivity(SimpleActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        File picture = new File(app.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Report r1 is downloaded first, so the page has a local file to share.
        IPBXFaxEventSinkUI.Companion.getInstance().OnDownloadTransmissionReport(null, PhoneProtos.DownloadTransReportResponseProto
                .newBuilder().setResultCode(0).setReport(PhoneProtos.CmmFaxTransReportProto.newBuilder().setId("r1")
                        .setLocalPath(picture.getPath())).build().toByteArray());

        // The more button opens a dialog holding the Share entry, which is found by its label
        // after idling.
        controller.get().findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share").performClick();
        // LAX puts back a permissive policy before the asserts, so detection covers only the share
        // click and doesn't carry into later tests.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        // exposed.toString() is the failure message, so any violation shows what was exposed.
        assertTrue(exposed.toString(), exposed.isEmpty());
        controller.destroy();
    }

    private static Bundle bundleOf(String faxId) {
        Bundle args = new Bundle();
        // "arg_fax_id" is the key the fax pages read their fax id from.
        args.putString("arg_fax_id", faxId);
        return args;
    }
}
