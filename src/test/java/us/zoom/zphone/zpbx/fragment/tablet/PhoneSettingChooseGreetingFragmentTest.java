/*
 * Checks the choose-greeting page against a routing rule held in a view model from the app-wide
 * store, so the page started in another activity reads the same instance the test fills. The Api
 * shadow captures the add-to-library request by parsing the bytes it receives into `added`. The
 * list shows the rule's voice library followed by an add row. Tapping that row starts the add
 * page, and saving there sends the greeting name and its spoken text to the engine.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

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

import us.zoom.prism.text.textfield.ZMPrismTextField;
import us.zoom.proguard.AppViewModelStoreHolder;
import us.zoom.proguard.ExtensionInfo;
import us.zoom.proguard.PbxRoutingSettingViewModel;
import us.zoom.videomeetings.R;
import us.zoom.zphone.zpbx.server.IPBXCallHandlingSettingsAPI;

/** Choose a greeting: the rule's library is listed with its greeting checked; "Add a greeting" adds a spoken text to the library. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingVoicemailTranscriptionFragmentTest.DataService.class, PhoneSettingChooseGreetingFragmentTest.Api.class})
public class PhoneSettingChooseGreetingFragmentTest {
    // The list is static and never cleared, so it keeps requests from every run in the same
    // process; the test expects exactly one.
    static final List<PhoneProtos.CmmCallHandlingAddTtsLibraryParam> added = new ArrayList<>();

    @Implements(IPBXCallHandlingSettingsAPI.class)
    public static class Api {
        @Implementation
        protected boolean addTtsLibraryImpl(long handle, byte[] data) throws Exception {
            added.add(PhoneProtos.CmmCallHandlingAddTtsLibraryParam.parseFrom(data));
            return true;
        }
    }

    @Test
    public void listsTheLibraryAndAddsASpokenGreeting() {
        // The store owner is app-wide, so this instance outlives earlier tests, and clear() drops
        // their state before the rule is filled.
        PbxRoutingSettingViewModel rule = new ViewModelProvider(AppViewModelStoreHolder.getViewModelStoreOwner())
                .get(PbxRoutingSettingViewModel.class);
        rule.clear();
        rule.updateGreetingType(9);
        // The greeting shares its label and file id f2 with the second library entry, and that
        // entry's row is the one expected to be checked.
        rule.updateGreeting(new ExtensionInfo("Out of office", "greetings/ooo", "f2", "p2"));
        rule.updateVoiceLibrary(PhoneProtos.VoiceInfo.newBuilder()
                .addData(PhoneProtos.Voice.newBuilder().setLabel("Default").setFileId("f1"))
                .addData(PhoneProtos.Voice.newBuilder().setLabel("Out of office").setFileId("f2")));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PhoneSettingChooseGreetingFragment.show(caller, PhoneSettingBusyCallFragment.CHOOSE_GREETING_REQUEST_CODE);
        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.get().findViewById(R.id.catChooseGreetingRecyclerView);
        // The test measures and lays out the list itself so that its rows exist before they are
        // counted; 1000 by 2000 pixels gives room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The three rows are the two library voices followed by the add row.
        assertEquals(3, list.getChildCount());
        RadioButton inUse = list.getChildAt(1).findViewById(R.id.greetingLabel);
        assertEquals("Out of office", inUse.getText().toString());
        assertTrue(inUse.isChecked());

        // The third row is the add row, and clicking it starts the add page.
        list.getChildAt(2).performClick();
        Intent addIntent = shadowOf(page.get()).getNextStartedActivity();
        ActivityController<SimpleActivity> add = Robolectric.buildActivity(SimpleActivity.class, addIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.get().findViewById(R.id.edtGreetingName)).setText("Holiday");
        ((ZMPrismTextField) add.get().findViewById(R.id.textAreaToVoice)).setText("We are closed today");
        add.get().findViewById(R.id.saveBtn).performClick();

        assertEquals(1, added.size());
        assertEquals("Holiday", added.get(0).getName());
        // The spoken text is carried in the first entry of the request's TTS list.
        assertEquals("We are closed today", added.get(0).getSingleTtsDtoList(0).getAudioText());
        // Both activities are taken through pause, stop and destroy at the end.
        add.pause().stop().destroy();
        page.pause().stop().destroy();
    }
}
