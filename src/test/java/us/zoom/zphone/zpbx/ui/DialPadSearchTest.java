/*
 * Opens the phone tab through the app starter and the history-page helper, with three phone-tab
 * shadows installed, then feeds the keypad's recent-contacts list by sending the engine's
 * recent-dial notification directly. Tests check that a number shows in place of a missing name,
 * that a tap fills the number field, that a repeated jid shows once, that results are hidden once
 * text is typed, and that a non-dialog keypad lives in the page's window.
 */
package us.zoom.zphone.zpbx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ptapp.PTAppProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppStarter;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.callback.ZoomMessengerBuddyGroupUI;
import us.zoom.zphone.zpbx.ui.history.PhoneHistoryPageTest;
import us.zoom.zphone.zpsi.ui.PSIPhoneTabTest;

/** The phone tab's keypad button opens the keypad, whose search list shows the recently dialed contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PSIPhoneTabTest.Mitel.class, PSIPhoneTabTest.Module.class, PSIPhoneTabTest.CallLog.class})
public class DialPadSearchTest {
    private static AppStarter openKeypad() throws Exception {
        AppStarter app = new AppStarter();
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        app.settle();
        // The last shown touchable with the fab id wins; if none is found, fab stays null and the
        // click throws.
        View fab = null;
        for (View view : app.current().getWindow().getDecorView().getTouchables()) {
            if (view.getId() == R.id.fab && view.isShown()) {
                fab = view;
            }
        }
        fab.performClick();
        app.settle();
        return app;
    }

    /** The engine answers the keypad's request for recent calls: each entry jid, phone, name. */
    private static void recentCalls(AppStarter app, String... entries) throws Exception {
        PTAppProtos.UCSDialContactListProto.Builder list = PTAppProtos.UCSDialContactListProto.newBuilder();
        // Entries come in groups of three, so a count not divisible by three reads past the array
        // end.
        for (int i = 0; i < entries.length; i += 3) {
            list.addContactList(PTAppProtos.UCSDialContactProto.newBuilder()
                    .setJid(entries[i]).setPhone(entries[i + 1]).setName(entries[i + 2]));
        }
        // Sent as the engine's reply, with request id "r1" and success true; settle lets the list
        // update.
        ZoomMessengerBuddyGroupUI.getInstance().Notify_RequestRecentDialContactsDone(list.build().toByteArray(), "r1", true);
        app.settle();
    }

    @Test
    public void keypadListsRecentCallsAndATapFillsTheNumber() throws Exception {
        AppStarter app = openKeypad();
        recentCalls(app, "ann@x", "+15550100", "Ann Lee", "", "+15550101", "");
        assertTrue(app.texts().contains("Ann Lee"));
        assertTrue(app.texts().contains("+15550101"));  // no name: the number stands for it
        app.act("click:Ann Lee");
        EditText number = AppStarter.find(app.current().getWindow().getDecorView(), EditText.class);
        assertEquals("+15550100", number.getText().toString());
    }

    @Test
    public void recentCallsAreListedOnceAndNoLongerOnceSomethingIsTyped() throws Exception {
        AppStarter app = openKeypad();
        // Both entries share the jid ann@x, and only the first name, Ann Lee, is shown.
        recentCalls(app, "ann@x", "+15550100", "Ann Lee", "ann@x", "+15550199", "Ann Work");
        assertTrue(app.texts().contains("Ann Lee"));
        assertFalse(app.texts().contains("Ann Work"));
        AppStarter.find(app.current().getWindow().getDecorView(), EditText.class).setText("zz");
        app.settle();
        // Results arriving after "zz" is typed are not shown, and the earlier ones are gone too.
        recentCalls(app, "bob@x", "+15550102", "Bob Ray");
        assertFalse(app.texts().contains("Bob Ray"));
        assertFalse(app.texts().contains("Ann Lee"));
    }

    @Test
    public void keypadShownOutsideDialogModeSitsInThePage() throws Exception {
        AppStarter app = new AppStarter();
        PhoneHistoryPageTest.openPhoneTabListPane(app);
        FragmentActivity home = (FragmentActivity) app.current();
        // false asks for the keypad outside dialog mode; it is then found by its class name used
        // as tag.
        SipDialKeyboardFragment.show(home.getSupportFragmentManager(), false);
        app.settle();
        View keypad = home.getSupportFragmentManager().findFragmentByTag(SipDialKeyboardFragment.class.getName()).getView();
        // Having the activity's decor view as root puts the keypad in the page's window, not a
        // dialog's.
        assertTrue(keypad.isShown() && keypad.getRootView() == home.getWindow().getDecorView());
    }
}
