/*
 * Holds the PbxServiceProvider shadow that several phone-setting tests in this package use, along
 * with the static fields it reads and writes. These are the fake transcription languages, the
 * forward, shared-calls and call-out settings, and the lists that record what pages asked to save.
 * Tests in other classes set these fields before opening a page and read the lists afterwards, so
 * each test resets what it checks. The test here opens the voicemail transcription page, then
 * changes the languages and fires the settings-updated callback to see the list rebuilt.
 */
package us.zoom.zphone.zpbx.fragment.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.zphone.server.PbxServiceProvider;
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI;

/** The voicemail transcription setting shows the data service's languages and follows its updates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingVoicemailTranscriptionFragmentTest.DataService.class)
public class SettingVoicemailTranscriptionFragmentTest {
    /**
     * The list is mutable and not reset; the test below adds German, so any later reader sees both
     * languages.
     */
    static final List<String> languages = new ArrayList<>(List.of("English"));
    /**
     * Returned as the current transcription language, and compared with the derived codes to pick
     * which button starts checked.
     */
    static String current = "en";
    /** The engine's call-forwarding setting, and the settings saved through it. */
    static PhoneProtos.CmmCallForwardSettingProto forwardSetting;
    static final List<PhoneProtos.CmmCallForwardSettingProto> forwardUpdates = new ArrayList<>();
    /** The engine's receive-shared-calls setting, and the changes asked of it (type/item/on/reason). */
    public static PhoneProtos.CmmReceiveSharedCallsProto receiveSharedCalls;
    public static final List<String> receiveSharedCallsUpdates = new ArrayList<>();
    /** Whether call out is on, and the call-out numbers saved (number/iso/label type/label/code). */
    static boolean callOutEnabled;
    static final List<String> callOutUpdates = new ArrayList<>();

    /** The common-area account pages asked of the engine (department, from index, count). */
    public static final List<String> capQueries = new ArrayList<>();

    /** One shadow of the provider for every phone-setting test: Robolectric keeps the provider's instance across tests. */
    @Implements(PbxServiceProvider.class)
    public static class DataService {
        @Implementation
        protected boolean queryAccountsByDepartmentIDImpl(int fromIndex, int count, String name) {
            // Entries are separated by spaces: department "Sales" from index 0 with count 20 gives
            // "Sales 0 20".
            capQueries.add(name + " " + fromIndex + " " + count);
            return true;
        }

        @Implementation
        protected long getCallHandlingSettingsAPIImpl() {
            // A fixed handle; the greeting test's API shadow ignores the handle it is given.
            return 7L;
        }

        @Implementation
        protected String getVoicemailTranscriptionLanguageImpl() {
            return current;
        }

        @Implementation
        protected byte[] getVoicemailTranscriptionLanguagesImpl() {
            PhoneProtos.PhoneTranscriptionLanguageDetailListProto.Builder list =
                    PhoneProtos.PhoneTranscriptionLanguageDetailListProto.newBuilder();
            for (String name : languages) {
                // Codes are the first two letters in lower case: "English" gives "en" and "German"
                // gives "ge", which is why the test sets current to "ge". A name shorter than two
                // characters would throw from substring.
                list.addLanguages(PhoneProtos.PhoneTranscriptionLanguageDetailProto.newBuilder()
                        .setCode(name.substring(0, 2).toLowerCase()).setName(name));
            }
            return list.build().toByteArray();
        }

        @Implementation
        protected byte[] getCallForwardSettingImpl() {
            // With no setting stored, null is returned in place of the bytes.
            return forwardSetting == null ? null : forwardSetting.toByteArray();
        }

        @Implementation
        protected byte[] getReceiveSharedCallsImpl(int type) {
            // The type argument is ignored, so the one stored setting answers every type.
            return receiveSharedCalls == null ? null : receiveSharedCalls.toByteArray();
        }

        @Implementation
        protected boolean updateReceiveSharedCallsImpl(int type, String itemId, boolean on, String reason) {
            receiveSharedCallsUpdates.add(type + "/" + itemId + "/" + on + "/" + reason);
            return true;
        }

        @Implementation
        protected boolean isCallOutEnabledImpl() {
            return callOutEnabled;
        }

        @Implementation
        protected void setCallOutEnabledImpl(boolean enabled) {
            callOutEnabled = enabled;
        }

        @Implementation
        protected boolean requestCallOutVerifyCodeImpl(String number, String isoCode, int verifyType) {
            // Every verification request is accepted, and nothing is recorded.
            return true;
        }

        @Implementation
        protected boolean updateCallOutInfoImpl(String id, String number, String isoCode, int labelType, String label,
                long option, String verifyCode, int verifyType) {
            // An empty label leaves two slashes side by side, as in the call-out test, while a
            // null label would be written as "null".
            callOutUpdates.add(number + "/" + isoCode + "/" + labelType + "/" + label + "/" + verifyCode);
            return true;
        }

        @Implementation
        protected boolean updateCallForwardSettingImpl(byte[] data) throws Exception {
            // Parsed back into the proto so tests can read fields such as the forward type.
            forwardUpdates.add(PhoneProtos.CmmCallForwardSettingProto.parseFrom(data));
            return true;
        }
    }

    @Test
    public void settingsUpdateRebuildsTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        SettingVoicemailTranscriptionFragment.show(caller, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup group = page.findViewById(us.zoom.videomeetings.R.id.rgLanguages);
        // Only English is listed at first.
        assertEquals(1, group.getChildCount());

        languages.add("German");
        current = "ge";
        // OnSettingsUpdated is invoked by name through reflection. The assertions follow with no
        // idle, so the list is rebuilt during this call.
        ReflectionHelpers.callInstanceMethod(IDataServiceListenerUI.getInstance(), "OnSettingsUpdated");
        assertEquals(2, group.getChildCount());
        assertEquals("German", ((RadioButton) group.getChildAt(1)).getText().toString());
        // German is checked because current now matches its derived code "ge".
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
    }
}
