/*
 * Covers the file tab of the add-greeting page. The engine's language answer is fed in through the
 * settings listener, a content URI comes back from the system picker, and saving hands a
 * library-upload proto to a shadowed native call. The shadow decodes each upload into a static
 * list that the tests read back, and the picked audio reaches the proto as a local file path whose
 * bytes match the content stream. The steps run in a fixed order: the language answer, then the
 * pick, then save, then the upload-done callback that ends the page.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.proguard.AppViewModelStoreHolder;
import us.zoom.proguard.PbxRoutingSettingViewModel;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.server.IPBXCallHandlingSettingsAPI;
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener;

/** Add a greeting from an audio file: pick a language and a file, save; the file goes to the engine's library. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingVoicemailTranscriptionFragmentTest.DataService.class, PhoneSettingAddFileGreetingTest.Api.class})
public class PhoneSettingAddFileGreetingTest {
    // The shadow writes this list and the tests read it; it is static and is only reset where a
    // test clears it.
    static final List<PhoneProtos.CmmCallHandlingUploadFileLibraryParam> uploaded = new ArrayList<>();

    // Stands in for the native upload: it parses the bytes the page sends back into the param
    // proto, stores it and reports the request as sent.
    @Implements(IPBXCallHandlingSettingsAPI.class)
    public static class Api {
        @Implementation
        protected boolean uploadFileLibraryImpl(long handle, byte[] data) throws Exception {
            uploaded.add(PhoneProtos.CmmCallHandlingUploadFileLibraryParam.parseFrom(data));
            return true;
        }
    }

    @Test
    public void uploadsAPickedAudioFile() throws Exception {
        PbxRoutingSettingViewModel rule = new ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner())
                .get(PbxRoutingSettingViewModel.class);
        // The routing view model comes from an app-wide store, so it keeps state across tests and
        // is cleared first.
        rule.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingAddGreetingFragment.show(caller, PhoneSettingBusyCallFragment.CHOOSE_GREETING_REQUEST_CODE);
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SimpleActivity add = page.get();

        add.findViewById(R.id.btnTabFile).performClick();
        // Answers the language request directly. The label shows the current language, Deutsch,
        // and Deutsch's code, de-DE, is what save sends later.
        PbxCallHandlingSettingListener.getInstance().onRequestAudioLanguagesDoneImpl("r1", 0, null,
                PhoneProtos.AudioLanguage.newBuilder().setCurrentLanguage("Deutsch")
                        .addSupportLanguages(PhoneProtos.AudioLanguageItem.newBuilder().setName("English").setCode("en-US"))
                        .addSupportLanguages(PhoneProtos.AudioLanguageItem.newBuilder().setName("Deutsch").setCode("de-DE"))
                        .build().toByteArray());
        assertEquals("Deutsch", ((TextView) add.findViewById(R.id.txtFileLanguageContent)).getText().toString());

        add.findViewById(R.id.optionFileSelectItem).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri audio = Uri.parse("content://media/external/audio/closed.mp3");
        byte[] bytes = {1, 2, 3, 4};
        // Registers the bytes the content resolver returns for this URI. The picker result then
        // sets the file label to the URI's last segment, closed.mp3.
        shadowOf(add.getContentResolver()).registerInputStream(audio, new ByteArrayInputStream(bytes));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(audio));
        assertEquals("closed.mp3", ((TextView) add.findViewById(R.id.txtFileSelectBtn)).getText().toString());

        ((EditText) add.findViewById(R.id.edtGreetingName)).setText("Closed");
        // Save uploads synchronously, so the shadow's list holds the param right after the click.
        // Its file path names a local copy of the picked stream, which is checked byte for byte.
        add.findViewById(R.id.saveBtn).performClick();
        assertEquals(1, uploaded.size());
        PhoneProtos.CmmCallHandlingUploadFileLibraryParam sent = uploaded.get(0);
        assertEquals("Closed", sent.getName());
        assertEquals("de-DE", sent.getLanguage());
        assertEquals("closed.mp3", sent.getFileName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(sent.getFilePath()).toPath()));

        // The upload-done callback with result 0 makes the page finish once the main looper runs.
        PbxCallHandlingSettingListener.getInstance().onUploadFileLibraryDoneImpl("r2", 0, null, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        // Tears the page down through its full lifecycle before the test ends.
        page.pause().stop().destroy();
    }

    // No stream is registered for holiday.mp3 at the first save, so nothing is uploaded. After
    // three bytes are registered, a second save on the same page uploads them, which shows the
    // file is read at save time and not when it is picked.
    @Test
    public void aSaveThatCouldNotReadThePickedFileUploadsItsBytesWhenSavedAgain() throws Exception {
        uploaded.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingAddGreetingFragment.show(caller, PhoneSettingBusyCallFragment.CHOOSE_GREETING_REQUEST_CODE);
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SimpleActivity add = page.get();
        add.findViewById(R.id.btnTabFile).performClick();
        PbxCallHandlingSettingListener.getInstance().onRequestAudioLanguagesDoneImpl("r1", 0, null,
                PhoneProtos.AudioLanguage.newBuilder().setCurrentLanguage("English")
                        .addSupportLanguages(PhoneProtos.AudioLanguageItem.newBuilder().setName("English").setCode("en-US"))
                        .build().toByteArray());
        add.findViewById(R.id.optionFileSelectItem).performClick();
        Uri audio = Uri.parse("content://media/external/audio/holiday.mp3");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(audio));
        ((EditText) add.findViewById(R.id.edtGreetingName)).setText("Holiday");

        add.findViewById(R.id.saveBtn).performClick(); // the file can't be read yet
        assertTrue(uploaded.isEmpty());

        byte[] bytes = {5, 6, 7};
        shadowOf(add.getContentResolver()).registerInputStream(audio, new ByteArrayInputStream(bytes));
        add.findViewById(R.id.saveBtn).performClick();
        assertEquals(1, uploaded.size());
        assertArrayEquals(bytes, Files.readAllBytes(new File(uploaded.get(0).getFilePath()).toPath()));
        page.pause().stop().destroy();
    }
}
