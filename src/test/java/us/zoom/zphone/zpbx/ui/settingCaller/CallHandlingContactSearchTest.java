/*
 * Drives the call-handling contact picker under Robolectric. A host activity starts the picker for
 * a result, and the captured intent is built into a real SimpleActivity. Search text typed there
 * reaches two sources: the contacts integration, answered by the Integration shadow, and the
 * engine listener, whose replies the test passes in directly. One test checks that an integration
 * match is listed and that tapping it returns that contact as the result. The other checks that an
 * engine reply is filtered by the field's text when the reply arrives.
 */
package us.zoom.zphone.zpbx.ui.settingCaller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.videomeetings.R;
import us.zoom.zcontacts.ZmContactApp;
import us.zoom.zphone.zpbx.fragment.tablet.PBXCallHandlingContactsFragment;
import us.zoom.zphone.zpbx.server.PbxCallHandlingSettingListener;

/** The call-handling contact picker also lists the contacts integration's matches; a tapped one is the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallHandlingContactSearchTest.Integration.class)
public class CallHandlingContactSearchTest {
    /** The integration finds Dana Cole for "dan". */
    @Implements(ZmContactApp.ContactsIntegrationServiceHelper.class)
    public static class Integration {
        /**
         * Replaces the integration's native search. Only the exact filter "dan" yields an entry
         * (id c7, one number). Any other filter, including a shorter prefix, gives an empty list,
         * which is still serialized, so the caller always gets bytes it can parse.
         */
        @Implementation
        protected byte[] searchContactsImpl(String filter, boolean full) {
            PhoneProtos.CloudContactInfoFeedList.Builder list = PhoneProtos.CloudContactInfoFeedList.newBuilder();
            if ("dan".equals(filter)) {
                list.addInfos(PhoneProtos.CloudContactInfoFeed.newBuilder().setId("c7").setName("Dana Cole").addPhoneNumbers("+15550177"));
            }
            return list.build().toByteArray();
        }
    }

    private static SimpleActivity openPicker() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        // commitNow attaches the fragment synchronously, because a Fragment not yet attached to a
        // host cannot start an activity.
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        PBXCallHandlingContactsFragment.launchForResult(caller, 100);
        // Robolectric records the intent the host was asked to start without launching it, so the
        // picker activity is built from it by hand on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void integrationContactIsListedAndPicked() {
        SimpleActivity page = openPicker();
        ((EditText) page.findViewById(R.id.edtSearch)).setText("dan");
        // Draining the main looper lets the posted search work run before the directory list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        PBXCallHandlingSearchListView directory = page.findViewById(R.id.directoryContacts);
        ListView list = directory.getListView();
        assertEquals(1, list.getCount());
        // performItemClick needs a row view, so getView(0, null, list) builds one for position 0
        // from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A tapped integration row finishes the picker with RESULT_OK and puts the contact's
        // display name and phone number in the result extras.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("Dana Cole", shadowOf(page).getResultIntent().getStringExtra(PBXCallHandlingContactsFragment.RESULT_DISPLAY_NAME));
        assertEquals("+15550177", shadowOf(page).getResultIntent().getStringExtra(PBXCallHandlingContactsFragment.RESULT_PHONE_NUMBER));
    }

    @Test
    public void aLateReplyListsOnlyContactsMatchingTheField() {
        SimpleActivity page = openPicker();
        EditText search = page.findViewById(R.id.edtSearch);
        search.setText("an");
        search.setText("ann");  // the engine's reply to "an" comes after this
        byte[] reply = PhoneProtos.CmmCallHandlingExtensionInfo.newBuilder()
                .addExtensionInfo(PhoneProtos.ExtensionInfoEx.newBuilder().setDisplayName("Dan Ray").setExtensionNumber("101"))
                .addExtensionInfo(PhoneProtos.ExtensionInfoEx.newBuilder().setDisplayName("Ann Lee").setExtensionNumber("102"))
                .build().toByteArray();
        // Calls the listener's reply hook as the engine would, with request id r1, result 0 and an
        // empty message. Of the two extensions in the payload, only the second contains "ann".
        PbxCallHandlingSettingListener.getInstance().onSearchExtensionInfoDoneImpl("r1", 0, "", reply);
        ListView rows = page.findViewById(R.id.listContacts);
        // One row, not two: the reply is matched against the field's current "ann", so the entry
        // that fit only the earlier "an" is dropped.
        assertEquals(1, rows.getCount());
        search.setText("");
        PbxCallHandlingSettingListener.getInstance().onSearchExtensionInfoDoneImpl("r2", 0, "", reply);
        // The same reply, under a new request id, lists nothing once the field is empty.
        assertEquals(0, rows.getCount());
    }
}
